package welsara;

class JsonParsing {
    public static CommandBase INSTANCE;
    private static final JsonParsing PARSER = new JsonParsing();

    public static JsonParsing parser() { return PARSER; }

    // an object is read into a JsonMap and an array into a gd, as the callers cast them
    public Object parse(java.io.Reader reader) {
        return wrap(new com.google.gson.Gson().fromJson(reader, Object.class));
    }

    private static Object wrap(Object value) {
        if (value instanceof java.util.Map) {
            JsonMap map = new JsonMap();
            for (Object entry : ((java.util.Map) value).entrySet()) {
                map.put(((java.util.Map.Entry) entry).getKey(), wrap(((java.util.Map.Entry) entry).getValue()));
            }
            return map;
        }
        if (value instanceof java.util.List) {
            gd list = new gd();
            for (Object item : (java.util.List) value) {
                list.add(wrap(item));
            }
            return list;
        }
        return value;
    }
}
