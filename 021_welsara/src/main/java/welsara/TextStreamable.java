package welsara;

interface TextStreamable {
}
