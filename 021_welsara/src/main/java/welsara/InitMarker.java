package welsara;

interface InitMarker {
    Placeholders instance = null;
}
