package welsara;

interface ClassNameMarker {
   boolean begin = true;
}
