/*
 * Round-trips FoodItem through its text wire form for each row returned by data, checking
 * construction, decoding, encoding and the setters against the same expected values. JUnit creates
 * an instance for every row and test method, and the constructor builds expFoodItem from that row.
 * As a result, setter tests that change it do not affect other tests. Decoding runs from bytes
 * through ByteArrayInputStream and MessageInput into FoodItem, and encoding runs from FoodItem
 * through MessageOutput into a ByteArrayOutputStream whose bytes are compared with the row.
 */
package fennorio.serialization.donatest;

import fennorio.serialization.FoodItem;
import fennorio.serialization.FennoRioException;
import fennorio.serialization.MealType;
import fennorio.serialization.MessageInput;
import fennorio.serialization.MessageOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class FoodItemTest {

    private static final String CHARENC = "ASCII";

    private final String expSerialization;
    private final String expName;
    private final MealType expMealType;
    private final long expCalories;
    private final String expFat;
    private final FoodItem expFoodItem;

    @Parameterized.Parameters
    public static Collection<Object[]> data() throws UnsupportedEncodingException {
        Collection<Object[]> data = new ArrayList<Object[]>();

        // Each row holds serialization, name, meal type, calories and fat in constructor order.
        // For example, 5 grapeD345 0.5 is length 5, name grape, code D, 345 calories and fat 0.5,
        // ending with a space.
        data.add(new Object[]{"4 plumB3 4.5 ", "plum", MealType.Breakfast, 3, "4.5"});
        data.add(new Object[]{"5 grapeD345 0.5 ", "grape", MealType.Dinner, 345, "0.5"});
        // Covers a single-character name and a six-digit calorie count.
        data.add(new Object[]{"1 xS123456 1.2 ", "x", MealType.Snack, 123456, "1.2"});

        return data;
    }

    public FoodItemTest(String expSerialization, String expName, MealType expMealType,
                        long expCalories, String expFat) throws FennoRioException {
        this.expSerialization = expSerialization;
        this.expName = expName;
        this.expMealType = expMealType;
        this.expCalories = expCalories;
        this.expFat = expFat;
        expFoodItem = new FoodItem(expName, expMealType, expCalories, expFat);
    }

    @Test
    public void testConstructor() throws FennoRioException {
        verifyFoodItem(expFoodItem);
    }

    @Test
    public void testDecode() throws FennoRioException, EOFException, UnsupportedEncodingException {
        ByteArrayInputStream bais = new ByteArrayInputStream(expSerialization.getBytes(CHARENC));
        MessageInput in = new MessageInput(bais);
        FoodItem f2 = new FoodItem(in);
        verifyFoodItem(f2);
    }

    protected void verifyFoodItem(FoodItem f2) {
        Assert.assertEquals(expName, f2.getName());
        Assert.assertEquals(expMealType, f2.getMealType());
        Assert.assertEquals(expCalories, f2.getCalories());
        Assert.assertEquals(expFat, f2.getFat());
    }

    @Test
    public void testDoubleDecode() throws UnsupportedEncodingException, EOFException, FennoRioException {
        // Two copies back to back check that decoding one item stops right after its trailing
        // space, so the second decode starts at the next length prefix.
        String doub = expSerialization+expSerialization;

        ByteArrayInputStream dais = new ByteArrayInputStream(doub.getBytes(CHARENC));
        MessageInput in = new MessageInput(dais);

        verifyFoodItem(new FoodItem(in));
        verifyFoodItem(new FoodItem(in));
    }

    @Test
    public void testEncode() throws FennoRioException, UnsupportedEncodingException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        MessageOutput out = new MessageOutput(bao);
        expFoodItem.encode(out);
        byte[] actual = bao.toByteArray();

        Assert.assertArrayEquals(expSerialization.getBytes(CHARENC), actual);
    }
    
    @Test
    public void testDoubleEncode() throws FennoRioException, UnsupportedEncodingException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        MessageOutput out = new MessageOutput(bao);
        expFoodItem.encode(out);
        // A second encode into the same output must append, giving the serialization twice with
        // nothing between the copies.
        expFoodItem.encode(out);
        byte[] actual = bao.toByteArray();

        Assert.assertArrayEquals((expSerialization+expSerialization).getBytes(CHARENC), actual);
    }
    
    @Test(expected=FennoRioException.class)
    public void testShortEncode() throws FennoRioException {
        // Every write throws IOException, and encode must report it as FennoRioException.
        new FoodItem(expName, expMealType, expCalories, expFat).encode(new MessageOutput(new OutputStream(){
            @Override
            public void write(int b) throws IOException {
                throw new IOException("Your writes are denied");
            }
        }));
    }

    @Test
    public void testGetSetCalories() throws FennoRioException {
        // 8 matches no row's calorie count, so the assertion passes only if setCalories took
        // effect.
        int exp = 8;
        expFoodItem.setCalories(exp);
        Assert.assertEquals(exp, expFoodItem.getCalories());
    }

    @Test
    public void testGetSetName() throws FennoRioException {
        String exp = "gurp";
        expFoodItem.setName(exp);
        Assert.assertEquals(exp, expFoodItem.getName());
    }

    @Test
    public void testGetSetFat() throws FennoRioException {
        // Fat is held as a string, so 8.0 must come back exactly as written.
        String exp = "8.0";
        expFoodItem.setFat(exp);
        Assert.assertEquals(exp, expFoodItem.getFat());
    }

    @Test
    public void testGetSetMealType() throws FennoRioException {
        MealType exp = MealType.Lunch;
        expFoodItem.setMealType(exp);
        Assert.assertEquals(exp, expFoodItem.getMealType());
    }
}
