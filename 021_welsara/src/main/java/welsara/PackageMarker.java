package welsara;

interface PackageMarker {
   boolean begin = true;
}
