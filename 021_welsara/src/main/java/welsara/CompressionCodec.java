/*
 * Declares a codec that inflates or deflates a region of a caller's array, given by offset and
 * length, where either call may fail with ZipException. It also exposes three registry entries,
 * its buffer and a copy of that buffer.
 */
package welsara;

import java.util.zip.ZipException;

interface CompressionCodec {
   boolean begin$ = begin$();

   static boolean begin$() {
      while(!CompressionCodec.class.getName().startsWith("welsara.")) {
      }

      Object var0 = null;

      while(CompressionCodec.class.getName().charAt(2) != 116) {
      }

      return true;
   }

   RegistryEntry getInflater();

   RegistryEntry getDeflater();

   RegistryEntry getStream();

   byte[] getBuffer();

   byte[] getBufferCopy();

   void inflate(byte[] buffer, int offset, int length) throws ZipException;

   void deflate(byte[] buffer, int offset, int length) throws ZipException;
}
