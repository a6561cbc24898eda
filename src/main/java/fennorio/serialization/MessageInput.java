package fennorio.serialization;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the fields of encoded messages from a stream. It reads one byte at a time and never past
 * the field asked for, so messages sent back to back decode one after the other.
 */
public class MessageInput {

    private final InputStream in;

    public MessageInput(InputStream in) {
        this.in = in;
    }

    /**
     * @return the next byte as a character
     * @throws EOFException if the stream ends
     * @throws FennoRioException if the stream fails
     */
    char readChar() throws FennoRioException, EOFException {
        int b;
        try {
            b = in.read();
        } catch (IOException e) {
            throw new FennoRioException("Unable to read message", e);
        }
        if (b < 0) {
            throw new EOFException("Message cut short");
        }
        return (char) b;
    }

    /**
     * @return the characters up to the next space; the space is read and dropped
     * @throws EOFException if the stream ends first
     * @throws FennoRioException if the stream fails
     */
    String readToken() throws FennoRioException, EOFException {
        StringBuilder token = new StringBuilder();
        for (char c = readChar(); c != ' '; c = readChar()) {
            token.append(c);
        }
        return token.toString();
    }

    /**
     * @param length how many bytes to read
     * @return those bytes as text, one character a byte
     * @throws EOFException if the stream ends first
     * @throws FennoRioException if the stream fails
     */
    String readString(long length) throws FennoRioException, EOFException {
        StringBuilder text = new StringBuilder();
        for (long i = 0; i < length; i++) {
            text.append(readChar());
        }
        return text.toString();
    }
}
