package welsara;

class SharedService {
}
