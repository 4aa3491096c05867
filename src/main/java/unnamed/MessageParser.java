package unnamed;

import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

/**
 * Parses messages of one type from several kinds of input.
 */
public interface MessageParser<MessageType> {
  /**
   * Parses a message of this type from the stream.
   */
  MessageType parseFromStream(InputStream stream,  ExtensionRegistry extensionRegistry)
      throws InvalidProtocolBufferException;

  /**
   * Parses a delimited message of this type from the stream.
   */
  MessageType parseDelimitedFrom(
      InputStream input,
       ExtensionRegistry extensionRegistry)
      throws InvalidProtocolBufferException;

    /**
     * Parses a message of this type from the given bytes.
     */
    MessageType parseFromBytes(ByteString data,  ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException;

    /** Parses a message of this type from the input. */
    MessageType parseFromCodedStream(CodedInputStream input,  ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException;
}
