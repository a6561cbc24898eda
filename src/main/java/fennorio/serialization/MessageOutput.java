package fennorio.serialization;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the bytes of encoded messages to a stream.
 */
public class MessageOutput {

    private final OutputStream out;

    public MessageOutput(OutputStream out) {
        this.out = out;
    }

    /**
     * @param bytes bytes to write
     * @throws FennoRioException if the stream fails
     */
    void write(byte[] bytes) throws FennoRioException {
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            throw new FennoRioException("Unable to write message", e);
        }
    }
}
