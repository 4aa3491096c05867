/*
 * Implements the checked parse entry points of MessageParser on top of partial parsing. Each
 * public parse method calls a parsePartial variant and passes the result to checkInitialized,
 * which rejects a message that reports itself not initialized. The partial variants build a
 * CodedInputStream from a stream or a ByteString and call parseFromCodedStream. They then require
 * that parsing stopped at tag 0, the end of input. If that check fails, the partly built message
 * is attached to the thrown exception.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

/**
 * 对 {@link MessageParser} 中一些方法的封装，主要便于对类型、异常的处理
 * Helper methods for implementing MessageParser.
 */
public abstract class AbstractParser<MessageType extends MessageLite> implements MessageParser<MessageType> {

    private static final ExtensionRegistry EMPTY_REGISTRY = ExtensionRegistry.getEmptyRegistry();

    /**
     * A null message passes through unchanged, which lets parseDelimitedFrom return null at a
     * clean end of stream instead of throwing.
     */
    private MessageType checkInitialized(MessageType message)
            throws InvalidProtocolBufferException {
        if ((message != null) && (!message.isInitialized())) {
            // The rejected message is attached as the unfinished message, so callers catching the
            // exception can still inspect what was parsed.
            throw newUninitializedException(message)
                    .asInvalidProtocolBufferException().setUnfinishedMessage(message);
        }
        return message;
    }

    /**
     * Uses the message's own factory when it is an AbstractMessageLite, and otherwise falls back
     * to the generic constructor taking the message.
     */
    private UninitializedMessageException newUninitializedException(
            MessageType message) {
        if ((message instanceof AbstractMessageLite)) {
            return ((AbstractMessageLite) message).newUninitializedMessageException();
        }
        return new UninitializedMessageException(message);
    }


    @Override
    public MessageType parseDelimitedFrom(InputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return checkInitialized(parsePartialDelimitedFrom(input, extensionRegistry));
    }


    @Override
    public MessageType parseFromStream(InputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return checkInitialized(parsePartialFrom(input, extensionRegistry));
    }


    @Override
    public MessageType parseFromBytes(ByteString byteString, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return checkInitialized(parsePartialFromByteString(byteString, extensionRegistry));
    }

    /**
     * Delimited format is a varint32 byte count followed by exactly that many message bytes; for
     * example prefix bytes 0x96 0x01 give 22 + (1 << 7) = 150, so the next 150 bytes are parsed.
     */
    public MessageType parsePartialDelimitedFrom(InputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        int size;

        try {
            // The first byte is read separately so an immediate end of stream (-1) can be told
            // apart from a truncated length prefix, which instead fails inside readRawVarint32.
            int firstByte = input.read();
            if (firstByte == -1) {
                return null;
            }
            // size 为每次流消息的大小，根据varint32算法进行读取
            size = CodedInputStream.readRawVarint32(firstByte, input);
        } catch (IOException e) {
            // Only the IOException's message text is kept, so callers deal with a single exception
            // type.
            throw new InvalidProtocolBufferException(e.getMessage());
        }
        // new LimitedInputStream(input, size)的目的也是为了限制read的最多byte数为size
        return parsePartialFrom(new AbstractMessageLite.Builder.LimitedInputStream(input, size), extensionRegistry);
    }

    public MessageType parsePartialFrom(InputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        CodedInputStream codedInput = CodedInputStream.newInstance(input);
        MessageLite message = (MessageLite) parseFromCodedStream(codedInput, extensionRegistry);
        try {
            // Tag 0 means input ended normally; any other last tag means parsing stopped early,
            // for example at an end-group tag.
            codedInput.checkLastTagWas(0);
            return (MessageType) message;
        } catch (InvalidProtocolBufferException e) {
            // The partly parsed message travels with the exception so it is not lost.
            throw e.setUnfinishedMessage(message);
        }
    }


    public MessageType parsePartialFromByteString(ByteString byteString, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        try {
            // Same flow as parsePartialFrom, but the coded input reads directly from the
            // ByteString instead of wrapping a stream.
            CodedInputStream codedInput = byteString.newCodedInput();
            MessageLite message = (MessageLite) parseFromCodedStream(codedInput, extensionRegistry);
            try {
                codedInput.checkLastTagWas(0);
                return (MessageType) message;
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(message);
            }
        } catch (InvalidProtocolBufferException e) {
            throw e;
        }
    }
}
