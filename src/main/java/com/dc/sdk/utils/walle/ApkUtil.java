/*
 * Reads a signed APK through a FileChannel without loading it whole: findCentralDirectoryOffset
 * scans the tail for the end record, findApkSigningBlock checks the footer just before the central
 * directory and reads the block, and findIdValues splits that block into entries. All buffers are
 * little-endian, and each length read from the file is range-checked before use as an offset, with
 * SignatureNotFoundException for anything that does not fit.
 */
package com.dc.sdk.utils.walle;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds the APK Signing Block of a signed APK: the end of central directory record gives the
 * central directory offset, and the block ends right before it with the magic
 * "APK Sig Block 42".
 */
final class ApkUtil {
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    /** block size field and magic at the block's end */
    private static final int FOOTER_SIZE = 24;

    private ApkUtil() {
    }

    /**
     * The whole block, both size fields included, with its offset in the file.
     */
    static Pair<ByteBuffer, Long> findApkSigningBlock(FileChannel fc) throws IOException, SignatureNotFoundException {
        long cdOffset = findCentralDirectoryOffset(fc);
        // The footer and the leading 8-byte size field must both fit before the central directory.
        if (cdOffset < FOOTER_SIZE + 8) {
            throw new SignatureNotFoundException("APK too small for an APK Signing Block");
        }
        ByteBuffer footer = read(fc, cdOffset - FOOTER_SIZE, FOOTER_SIZE);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new SignatureNotFoundException("No APK Signing Block before the central directory");
        }
        long sizeInFooter = footer.getLong(0);
        // The size field counts everything after itself, so e.g. a size of 4096 puts the block
        // start 4104 bytes before the central directory.
        long blockSize = sizeInFooter + 8;
        long blockOffset = cdOffset - blockSize;
        if (sizeInFooter < FOOTER_SIZE || blockOffset < 0 || blockSize > Integer.MAX_VALUE) {
            throw new SignatureNotFoundException("APK Signing Block size out of range: " + sizeInFooter);
        }
        ByteBuffer block = read(fc, blockOffset, (int) blockSize);
        // The leading size must equal the footer's, or the footer was not a real block end.
        if (block.getLong(0) != sizeInFooter) {
            throw new SignatureNotFoundException("APK Signing Block sizes differ");
        }
        return new Pair<ByteBuffer, Long>(block, blockOffset);
    }

    /**
     * The ID-value pairs between the leading size field and the footer; each value is an
     * array-backed slice of the block.
     */
    static Map<Integer, ByteBuffer> findIdValues(ByteBuffer block) throws SignatureNotFoundException {
        Map<Integer, ByteBuffer> values = new LinkedHashMap<Integer, ByteBuffer>();
        // Skips the leading size field; pairs run up to the footer.
        int pos = 8;
        int end = block.capacity() - FOOTER_SIZE;
        while (pos < end) {
            if (end - pos < 8) {
                throw new SignatureNotFoundException("Truncated ID-value pair at " + pos);
            }
            long length = block.getLong(pos);
            // A pair is an 8-byte length, a 4-byte id and the value, the length covering id and
            // value; e.g. length 12 holds an 8-byte value and the next pair starts 20 bytes on.
            if (length < 4 || length > end - pos - 8) {
                throw new SignatureNotFoundException("Bad ID-value pair length " + length + " at " + pos);
            }
            int id = block.getInt(pos + 8);
            ByteBuffer dup = block.duplicate();
            dup.position(pos + 12);
            dup.limit(pos + 8 + (int) length);
            // Duplicating keeps the block's own position and limit untouched; a repeated id keeps
            // the later value.
            values.put(id, dup.slice());
            pos += 8 + (int) length;
        }
        return values;
    }

    private static long findCentralDirectoryOffset(FileChannel fc) throws IOException, SignatureNotFoundException {
        long fileSize = fc.size();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new SignatureNotFoundException("Not a ZIP file");
        }
        // The ZIP comment can be up to 65535 bytes, so the record lies within the last 22 plus
        // that many bytes.
        int maxComment = (int) Math.min(0xffff, fileSize - EOCD_MIN_SIZE);
        ByteBuffer tail = read(fc, fileSize - EOCD_MIN_SIZE - maxComment, EOCD_MIN_SIZE + maxComment);
        // Tries comment lengths from 0 upward, accepting a signature only where the record's
        // comment-length field at +20 equals the bytes that follow it.
        for (int comment = 0; comment <= maxComment; comment++) {
            int eocd = maxComment - comment;
            if (tail.getInt(eocd) == EOCD_SIGNATURE && (tail.getShort(eocd + 20) & 0xffff) == comment) {
                // Offset 16 holds the unsigned 32-bit start of the central directory.
                return tail.getInt(eocd + 16) & 0xffffffffL;
            }
        }
        throw new SignatureNotFoundException("No end of central directory record");
    }

    private static ByteBuffer read(FileChannel fc, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            // Positional reads leave the channel position alone; short reads loop until the buffer
            // is full.
            if (fc.read(buffer, offset + buffer.position()) < 0) {
                throw new IOException("Unexpected end of file");
            }
        }
        buffer.clear();
        return buffer;
    }
}
