package welsara;

interface InitMarker {
    Placeholders instance = new Placeholders();
}
