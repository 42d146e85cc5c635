package welsara;

final class DecoderState {
    private final byte[] buffer = new byte[512];
    private FormatConstants source;
    private int readCount;
    private int count;
    private int capacity;
    private int position;
    protected static String marker = "40821";

    public final FormatConstants getSource() {
        return this.source;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getPosition() {
        return this.position;
    }

    public final int byteAt(int index) {
        return this.buffer[index];
    }

    static final FormatConstants _set_source_(DecoderState decoderState, FormatConstants constants) {
        return decoderState.source = constants;
    }

    static final int _set_count_(DecoderState decoderState, int count) {
        return decoderState.count = count;
    }

    static final int _set_capacity_(DecoderState decoderState, int capacity) {
        return decoderState.capacity = capacity;
    }

    static final int _set_position_(DecoderState decoderState, int position) {
        return decoderState.position = position;
    }

    static final int _set_read_count_(DecoderState decoderState, int readCount) {
        return decoderState.readCount = readCount;
    }

    static final int _get_position_(DecoderState decoderState) {
        return decoderState.position;
    }

    static final int _get_and_increment_read_count_(DecoderState decoderState) {
        return decoderState.readCount++;
    }

    static final byte[] _get_buffer_(DecoderState decoderState) {
        return decoderState.buffer;
    }
}
