/*
 * Declares a buffered read API on top of okio's Source, covering reading bytes, strings and
 * fixed-width integers, skipping, searching and asking that bytes be available, with results typed
 * as okio Buffer and ByteString. It holds no code, so all behavior comes from implementers. Every
 * method except inputStream and buffer declares IOException.
 */
package io.buffer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Source;

public interface BufferedSource extends Source {
  InputStream inputStream();

  long indexOf(byte b) throws IOException;

  ByteString readByteString(long byteCount) throws IOException;

  boolean request(long byteCount) throws IOException;

  Buffer buffer();

  String readUtf8() throws IOException;

  String readString(Charset charset) throws IOException;

  byte[] readByteArray() throws IOException;

  byte[] readByteArray(long byteCount) throws IOException;

  void skip(long byteCount) throws IOException;

  long readLong() throws IOException;

  int readInt() throws IOException;

  short readShort() throws IOException;

  int readIntLe() throws IOException;

  short readShortLe() throws IOException;

  void require(long byteCount) throws IOException;

  boolean rangeEquals(long offset, ByteString bytes) throws IOException;

  boolean exhausted() throws IOException;

  byte readByte() throws IOException;

  long indexOf(ByteString targetBytes) throws IOException;
}
