/*
 * Checks that FennoRioException returns the message and cause passed to its two-argument
 * constructor, through getMessage and getCause. One case passes a null cause and the other passes
 * a real exception.
 */
package fennorio.serialization.donatest;

import fennorio.serialization.FennoRioException;

import org.junit.Assert;
import org.junit.Test;

public class FennoRioExceptionTest {
    
    @Test
    public void testFennoRioExceptionConstructor() {
        // with msg but no cause
        FennoRioException ex = new FennoRioException("msg", null);
        Assert.assertEquals(ex.getMessage(), "msg");
        Assert.assertEquals(null, ex.getCause());
    }

    @Test
    public void testFennoRioExceptionConstructorCause(){
        // with msg and cause
        Exception cause = new Exception();

        FennoRioException ex2 = new FennoRioException("msg", cause);
        Assert.assertEquals(ex2.getMessage(), "msg");
        Assert.assertEquals(cause, ex2.getCause());
    }
}
