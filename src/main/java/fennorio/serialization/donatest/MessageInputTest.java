package fennorio.serialization.donatest;

import fennorio.serialization.FennoRioException;
import fennorio.serialization.FoodItem;
import fennorio.serialization.MessageInput;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.junit.Assert;
import org.junit.Test;

public class MessageInputTest {

    @Test(expected=EOFException.class, timeout=1000L)
    public void testCutShortDecode() throws FennoRioException, EOFException, UnsupportedEncodingException {
        // The closing space after the fat is missing, so the stream ends inside the message.
        new FoodItem(new MessageInput(new ByteArrayInputStream("4 plumB3 4.5".getBytes("ASCII"))));
    }

    @Test
    public void testShortDecode() throws EOFException {
        // A read that fails must be reported as FennoRioException, with the IOException as its cause.
        IOException denied = new IOException("Your reads are denied");
        try {
            new FoodItem(new MessageInput(new InputStream() {
                @Override
                public int read() throws IOException {
                    throw denied;
                }
            }));
            Assert.fail("decode did not fail");
        } catch (FennoRioException e) {
            Assert.assertEquals(denied, e.getCause());
        }
    }
}
