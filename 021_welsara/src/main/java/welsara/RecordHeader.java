/*
 * Decodes a fixed binary record header into fields plus a DecoderState that holds a trailing
 * 512-byte block. parse reads ints, shorts and longs at fixed offsets, turns
 * seconds-and-microseconds pairs into epoch milliseconds, splits the mode word into a type code
 * and flags, and copies the block into the decoder's buffer. Accessors such as getSlots, getCount
 * and isBitSet then read back from that DecoderState rather than from plain fields.
 */
package welsara;

import java.util.Collections;
import java.util.Date;
import java.util.Set;

final class RecordHeader implements Identifiable
{
    private String name;
    private String label;
    private FileType type;
    private int flags;
    private long timestamp;
    private Set tags;
    private long created;
    private long modified;
    private long expiry;
    private int priority;
    private int extra;
    private int version;
    private int count;
    private int slots;
    private int checksum;
    /**
     * Shared decoder state filled by parse; the source, position and buffer that the accessors
     * read all live here.
     */
    private final DecoderState bits;
    private final FileHeader header;
    
    public RecordHeader() {
        this.type = FileType.DEFAULT;
        this.tags = Collections.emptySet();
        this.header = null;
        this.bits = new DecoderState();
    }
    
    /**
     * Returns the FormatConstants that parse derived from the int at offset 0.
     */
    public final FormatConstants getSlots() {
        return this.bits.getSource();
    }
    
    /**
     * Returns the position that parse read from offset 160, not the count field.
     */
    public final int getCount() {
        return this.bits.getPosition();
    }
    
    public final boolean isBitSet(final int n) {
        final String tag = ArrayHelper.currentTag();
        try {
            // Only the lowest bit of byte n in the decoder is tested, and the answer is inverted
            // when currentTag() is non-null.
            int bit = this.bits.byteAt(n) & 0x1;
            if (tag != null) {
                bit = bit == 0 ? 1 : 0;
            }
            return bit != 0;
        }
        catch (CastException ex) {
            throw passThrough(ex);
        }
    }
    
    @Override
    public final int hashCode() {
        // The hash is the checksum stored by parse, which equality also compares when a tag is
        // present.
        return this.checksum;
    }
    
    @Override
    public final boolean equals(final Object o) {
        final String tag = ArrayHelper.currentTag();
        try {
            Object value = o;
            if (tag != null) {
                if (value == this) {
                    return true;
                }
                if (value == null) {
                    return false;
                }
            }
            value = value.getClass();
            if (tag != null) {
                if (!value.equals(this.getClass())) {
                    return false;
                }
                value = o;
            }
            final RecordHeader recordHeader = (RecordHeader) value;
            if (tag == null) {
                return recordHeader.header.equals(recordHeader.header);
            }
            // A differing checksum rules out equality; after that check, two null headers count as
            // equal.
            if (recordHeader.bits == null || this.checksum != recordHeader.checksum) {
                return false;
            }
            if (this.header == null) {
                return recordHeader.header == null;
            }
            return this.header.equals(recordHeader.header);
        }
        catch (CastException ex) {
            Diagnostics.mark();
            throw passThrough(ex);
        }
    }
    
    @Override
    public final String toString() {
        return this.getName();
    }
    
    static final RecordHeader parse(final byte... array) {
        final String tag = ArrayHelper.currentTag();
        final RecordHeader recordHeader = new RecordHeader();
        final DecoderState bits = recordHeader.bits;
        DecoderState._set_source_(bits, FormatConstants.of(HeaderValidator.readInt(array, 0)));
        DecoderState._set_count_(bits, HeaderValidator.readInt(array, 12));
        // The checksum is whatever _set_capacity_ returns for the int at offset 20.
        recordHeader.checksum = DecoderState._set_capacity_(bits, HeaderValidator.readInt(array, 20));
        final int mode = HeaderValidator.readShort(array, 32);
        // The top four bits of the 16-bit mode select the type, so for mode 0x81A4, mode >> 12 &
        // 0xF gives 8.
        recordHeader.setType(FileType.fromCode(mode >> 12 & 0xF));
        recordHeader.setFlags(mode);
        recordHeader.slots = HeaderValidator.readShort(array, 34);
        recordHeader.setTimestamp(HeaderValidator.readLong(array, 40));
        // Seconds at offset 48 become milliseconds and microseconds at 52 are divided by 1000, so
        // 10 seconds and 500000 microseconds give 10500 ms.
        recordHeader.setCreated(new Date(1000L * HeaderValidator.readInt(array, 48) + HeaderValidator.readInt(array, 52) / 1000));
        recordHeader.setModified(new Date(1000L * HeaderValidator.readInt(array, 56) + HeaderValidator.readInt(array, 60) / 1000));
        // Expiry follows the same seconds-plus-microseconds rule but is kept as raw milliseconds,
        // without a Date.
        recordHeader.expiry = 1000L * HeaderValidator.readInt(array, 64) + HeaderValidator.readInt(array, 68) / 1000;
        recordHeader.version = HeaderValidator.readInt(array, 140);
        recordHeader.setPriority(HeaderValidator.readInt(array, 144));
        recordHeader.setExtra(HeaderValidator.readInt(array, 148));
        DecoderState._set_position_(bits, HeaderValidator.readInt(array, 160));
        DecoderState._set_read_count_(bits, 0);
        try {
            for (int i = 0; i < 512; ++i) {
                int value = i;
                if (tag != null) {
                    // With a tag, the scan covers block bytes up to the position read from offset
                    // 160 and counts each zero byte.
                    if (value >= DecoderState._get_position_(bits)) {
                        break;
                    }
                    value = array[164 + i];
                }
                if (tag != null && value == 0) {
                    DecoderState._get_and_increment_read_count_(bits);
                }
                // Without a tag, the loop stores a one-element array and leaves on its first pass.
                if (tag == null) {
                    ArrayHelper.store(new int[1]);
                    break;
                }
            }
        }
        catch (CastException ex) {
            Diagnostics.mark();
            throw passThrough(ex);
        }
        // The input must hold at least 676 bytes (164 plus 512), or the copy throws an
        // index-out-of-bounds exception.
        System.arraycopy(array, 164, DecoderState._get_buffer_(bits), 0, 512);
        recordHeader.count = bits.getCount();
        return recordHeader;
    }
    
    @Override
    public final String getName() {
        return this.name;
    }
    
    final String getLabel() {
        return this.label;
    }
    
    public final void setType(final FileType type) {
        this.type = type;
    }
    
    public final void setFlags(final int flags) {
        // Only the low 12 bits are kept as flags, so 0x81A4 gives 0x1A4, while the tags are
        // decoded from the full value.
        this.flags = (flags & 0xFFF);
        this.tags = FormatConstantsHelper.decode(flags);
    }
    
    public final void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }
    
    public final void setModified(final Date time) {
        this.modified = time.getTime();
    }
    
    public final void setCreated(final Date time) {
        this.created = time.getTime();
    }
    
    public final void setPriority(final int priority) {
        this.priority = priority;
    }
    
    public final void setExtra(final int extra) {
        this.extra = extra;
    }
    
    /**
     * Returns its argument so that callers can write throw passThrough(ex).
     */
    private static final CastException passThrough(final CastException ex) {
        return ex;
    }
}
