package welsara;

/** A job handed to the scheduler; it knows how many arguments it takes. */
interface Task {
    int getArity();
}
