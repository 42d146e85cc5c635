package welsara;

class ConstantsBase {
}
