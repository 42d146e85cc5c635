package welsara;

class DecryptionContext {
}
