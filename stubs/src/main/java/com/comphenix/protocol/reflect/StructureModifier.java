// Stand-in for ProtocolLib's StructureModifier: the fields of one type of a packet, by index.
package com.comphenix.protocol.reflect;

import java.util.List;

public class StructureModifier<T> {
    private final List<Object> fields;
    private final Class<T> fieldType;

    public StructureModifier(List<Object> fields, Class<T> fieldType) {
        this.fields = fields;
        this.fieldType = fieldType;
    }

    public T read(int fieldIndex) {
        return fieldType.cast(fields.stream().filter(fieldType::isInstance).skip(fieldIndex).findFirst()
                .orElseThrow(() -> new IndexOutOfBoundsException("No field " + fieldIndex + " of " + fieldType)));
    }

    public StructureModifier<T> write(int fieldIndex, T value) {
        for (int i = 0, seen = 0; i < fields.size(); i++) {
            if (fieldType.isInstance(fields.get(i)) && seen++ == fieldIndex) {
                fields.set(i, value);
                return this;
            }
        }
        fields.add(value);
        return this;
    }
}
