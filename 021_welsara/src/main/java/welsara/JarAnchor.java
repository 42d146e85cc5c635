package welsara;

class JarAnchor {
}
