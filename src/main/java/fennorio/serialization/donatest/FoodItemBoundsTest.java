/*
 * Feeds FoodItem values that break its rules and expects FennoRioException from the constructor,
 * the setters or decoding from bytes. It also checks that separate instances encode and decode
 * independently, and that equals and hashCode follow their contracts. Each bad-value test changes
 * one of the string fields, which start as a valid plum lunch. It then calls initMessage to build
 * through the constructor, or decode to build a wire string and parse it through MessageInput.
 * JUnit creates a fresh instance for each test method, so field changes never carry over into
 * other tests.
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
import java.io.UnsupportedEncodingException;

import org.junit.Assert;
import org.junit.Test;

public class FoodItemBoundsTest {

    // FoodItemTest checks the normal behavior and correctness of the values.
    // This class expressly violates class invariants to verify that bad data can
    // neither be constructed nor serialized.

    // These are all for initMessage(), initSerialization(), and decode().
    private static final String CHARENC = "ASCII";
    /**
     * The defaults describe a valid item; expNameLength has to agree with the length of expName
     * for the wire form to be consistent, as 4 does for plum.
     */
    private String expName = "plum";
    private String expNameLength = "4";
    /**
     * Kept as a string so decode can put codes that are not a single valid meal letter, such as A
     * or BA, on the wire; initMessage uses only its first character.
     */
    private String expMealType = "L";
    /**
     * Calories and fat are strings for the same reason: decode writes them verbatim, so letters or
     * a minus sign reach the parser unchanged.
     */
    private String expCalories = "5";
    private String expFat = "1.2";

    @Test(expected=FennoRioException.class)
    public void testNullNameConstructor() throws FennoRioException {
        expName = null;
        initMessage();
    }

    @Test(expected=FennoRioException.class)
    public void testNullNameSet() throws FennoRioException{
        FoodItem l1 = initMessage();
        l1.setName(null);
    }
    
    @Test(expected=FennoRioException.class)
    public void testEmptyNameConstructor() throws FennoRioException {
        expName = "";
        FoodItem l1 = initMessage();
        // Reached only if the constructor accepted the empty name; the expected exception normally
        // ends the test before this line.
        Assert.assertEquals(expName, l1.getName());
    }

    @Test(expected=FennoRioException.class)
    public void testEmptyNameSet() throws FennoRioException {
        FoodItem l1 = initMessage();
        expName = "";
        l1.setName(expName);
        Assert.assertEquals(expName, l1.getName());
    }

    @Test(expected=FennoRioException.class)
    public void testNameLengthDecode() throws FennoRioException, UnsupportedEncodingException, EOFException {
        // Puts a letter where the decimal length prefix goes, so the bytes read A plumL5 1.2
        // followed by a space.
        expNameLength = "A";
        decode();
    }

    @Test(expected=FennoRioException.class)
    public void testNullMealTypeConstructor() throws FennoRioException {
        expMealType = null;
        initMessage();
    }

    @Test(expected=FennoRioException.class)
    public void testNullMealTypeSet() throws FennoRioException {
        FoodItem l1 = initMessage();
        l1.setMealType(null);
    }

    @Test(expected=FennoRioException.class)
    public void testBadMealType() throws FennoRioException, UnsupportedEncodingException, EOFException {
        // A is not one of the codes B, D, L or S, so the meal code byte maps to no MealType.
        expMealType = "A";
        decode();
    }

    @Test(expected=FennoRioException.class)
    public void testLongMealType() throws FennoRioException, UnsupportedEncodingException, EOFException {
        // The wire reads 4 plumBA5 1.2, so the byte after the valid B code is a letter rather than
        // the start of the calorie count.
        expMealType = "BA";
        decode();
    }

    @Test(expected=FennoRioException.class)
    public void testNegativeCaloriesConstructor() throws FennoRioException {
        // On the constructor route this text goes through Integer.parseInt, so FoodItem receives
        // the number -1, while decode would pass the raw characters instead.
        expCalories = "-1";
        initMessage();
    }

    @Test(expected=FennoRioException.class)
    public void testNegativeCaloriesSet() throws FennoRioException {
        FoodItem l1 = initMessage();
        l1.setCalories(-1L);
    }

    @Test(expected=FennoRioException.class)
    public void testLetterCaloriesDecode() throws FennoRioException, UnsupportedEncodingException, EOFException {
        expCalories = "A";
        decode();
    }

    @Test(expected=FennoRioException.class)
    public void testPoorlyFormattedCalories() throws FennoRioException, UnsupportedEncodingException, EOFException {
        // On the wire this gives 4 plumL-5.4 1.2, a signed decimal in the calorie slot, which the
        // test expects to be rejected.
        expCalories = "-5.4";
        decode();
    }

    @Test
    public void testBorderCalories() throws FennoRioException, UnsupportedEncodingException, EOFException {
        // Zero calories is the low end that must decode without an exception.
        expCalories = "0";
        decode();
        expFat = "0.1";
        decode();
    }

    @Test(expected=FennoRioException.class)
    public void testNullFatConstructor() throws FennoRioException {
        expFat = null;
        initMessage();
    }

    @Test(expected=FennoRioException.class)
    public void testNullFatSet() throws FennoRioException {
        FoodItem l1 = initMessage();
        l1.setFat(null);
    }

    @Test(expected=FennoRioException.class)
    public void testLetterFat() throws FennoRioException, UnsupportedEncodingException, EOFException {
        expFat = "A";
        decode();
    }

    @Test(expected=FennoRioException.class)
    public void testPoorlyFormattedFat() throws FennoRioException, UnsupportedEncodingException, EOFException {
        // Produces 4 plumL5 -5.4 followed by a space, a negative fat value in the last field.
        expFat = "-5.4";
        decode();
    }

    @Test
    public void testBorderFat() throws FennoRioException, UnsupportedEncodingException, EOFException {
        // Zero and 0.1 are both low fat values that must decode without an exception.
        expFat = "0";
        decode();
        expFat = "0.1";
        decode();
    }


    //
    // Parallel tests. For encoding, decoding, and the object.
    //

    private static final FoodItem l1;
    /**
     * Expected bytes for l1 and l2 in the layout name length, space, name, meal code, calories,
     * space, fat, space.
     */
    private static final byte[] l1Enc;
    private static final FoodItem l2;
    private static final byte[] l2Enc;
    static { // Static initializer block.
        // The FoodItem constructor and getBytes throw checked exceptions that a static initializer
        // cannot declare, so they are rethrown unchecked and any failure stops the class from
        // loading.
        try {
            l1 = new FoodItem("plum", MealType.Breakfast, 1L, "0.1");
            l1Enc = "4 plumB1 0.1 ".getBytes(CHARENC);

            l2 = new FoodItem("plim", MealType.Dinner, 2L, "0.2");
            l2Enc = "4 plimD2 0.2 ".getBytes(CHARENC);
        } catch (FennoRioException | UnsupportedEncodingException e) {
            throw new RuntimeException("Evil", e);
        }
    }

    /**
     * Asserts all four getters at once; used for both the constructed and the decoded items.
     */
    private void testValue(FoodItem entry, String name, MealType mealType, long calories, String fat) {
        Assert.assertEquals(name, entry.getName());
        Assert.assertEquals(mealType, entry.getMealType());
        Assert.assertEquals(calories, entry.getCalories());
        Assert.assertEquals(fat, entry.getFat());
    }

    @Test
    public void testParallelConstruction() throws FennoRioException {
        testValue(l1, "plum", MealType.Breakfast, 1L, "0.1");
        testValue(l2, "plim", MealType.Dinner, 2L, "0.2");
    }

    @Test
    public void testParallelEncode() throws FennoRioException {
        ByteArrayOutputStream bao1 = new ByteArrayOutputStream();
        ByteArrayOutputStream bao2 = new ByteArrayOutputStream();

        MessageOutput out1 = new MessageOutput(bao1);
        MessageOutput out2 = new MessageOutput(bao2);

        // Encoding l2 before l1 checks that each MessageOutput writes only to its own stream,
        // whatever order the calls come in.
        l2.encode(out2);
        l1.encode(out1);

        Assert.assertArrayEquals(l1Enc, bao1.toByteArray());
        Assert.assertArrayEquals(l2Enc, bao2.toByteArray());
    }

    /**
     * The one-second timeout stops the run if either decode never returns.
     */
    @Test(timeout=1000L)
    public void testParallelDecode() throws FennoRioException, EOFException {
        ByteArrayInputStream bai1 = new ByteArrayInputStream(l1Enc);
        ByteArrayInputStream bai2 = new ByteArrayInputStream(l2Enc);

        MessageInput in1 = new MessageInput(bai1);
        MessageInput in2 = new MessageInput(bai2);

        // Both inputs exist before either is read, so each decode must draw only from its own
        // stream to yield plum and plim respectively.
        FoodItem l1_1 = new FoodItem(in1);
        FoodItem l2_1 = new FoodItem(in2);

        testValue(l1_1, "plum", MealType.Breakfast, 1L, "0.1");
        testValue(l2_1, "plim", MealType.Dinner, 2L, "0.2");
    }

    // equals(), hashCode()
    protected final FoodItem x;
    protected final FoodItem y;
    protected final FoodItem z;
    protected final FoodItem noteq;
    /**
     * x, y and z are separate objects with equal values, and noteq differs only in meal type,
     * which supplies the inputs for the reflexive, symmetric, transitive and inequality checks.
     */
    public FoodItemBoundsTest() {
        try {
            x = new FoodItem("plum", MealType.Breakfast, 1L, "0.1");
            y = new FoodItem("plum", MealType.Breakfast, 1L, "0.1");
            z = new FoodItem("plum", MealType.Breakfast, 1L, "0.1");
            noteq = new FoodItem("plum", MealType.Dinner, 1L, "0.1");
        } catch (FennoRioException e) {
            // The constructor declares no checked exceptions, so a creation failure is rethrown
            // unchecked and every test in the class then errors.
            throw new RuntimeException("FoodItem creation for equals() failed", e);
        }
    }

    @Test
    public void testEqualsWrongType() {
        Assert.assertFalse(x.equals("thing"));
    }

    @Test
    public void testEqualsNull() {
        Assert.assertFalse(x.equals(null));
    }

    @Test
    public void testEqualsReflexive() {
        Assert.assertTrue(x.equals(x));
    }
    
    @Test
    public void testEqualsSymmetric() {
        Assert.assertTrue(x.equals(y));
        Assert.assertTrue(y.equals(x));
    }

    @Test
    public void testEqualsTransitive() {
        Assert.assertTrue(x.equals(y));
        Assert.assertTrue(y.equals(z));
        Assert.assertTrue(x.equals(z));
    }

    @Test
    public void testEqualsConsistent() {
        // Repeating each call checks that the result stays the same between calls on unchanged
        // objects, for both the equal and the unequal pair.
        Assert.assertTrue(x.equals(y));
        Assert.assertTrue(x.equals(y));
        Assert.assertFalse(noteq.equals(x));
        Assert.assertFalse(noteq.equals(x));
    }

    @Test
    public void testHashcodeConsistent() {
        Assert.assertEquals(x.hashCode(), x.hashCode());
    }

    @Test
    public void testHashcodeEqualsObjectsSameNumber() {
        // Equal objects must give equal hash codes; the reverse is not required, so noteq is not
        // compared here.
        Assert.assertEquals(x.hashCode(), y.hashCode());
    }

    //
    // Things used exclusively by tests.
    //

    private FoodItem initMessage() throws FennoRioException {
        // Converts the string fields into constructor arguments. A null meal type is passed as
        // null instead of failing at charAt, only the first character selects the MealType, and
        // calories go through Integer.parseInt.
        return new FoodItem(expName, expMealType == null ? null : MealType.getMealType(expMealType.charAt(0)),
                                      Integer.parseInt(expCalories), expFat);
    }

    private String initSerialization() { // BE CAREFUL ABOUT WHERE SPACES GO!!!!
        // Builds the wire form by concatenation; the defaults give 4 plumL5 1.2 with a trailing
        // space. The name is followed directly by the meal code with no separator, so the length
        // prefix is what marks where the name ends.
        return expNameLength + " " + expName + expMealType + expCalories + " " + expFat + " ";
    }

    protected FoodItem decode() throws EOFException, UnsupportedEncodingException, FennoRioException {
        // Each call wraps fresh bytes in a new MessageInput, so it parses the current field values
        // from the start.
        ByteArrayInputStream bais = new ByteArrayInputStream(initSerialization().getBytes(CHARENC));
        MessageInput in = new MessageInput(bais);
        return new FoodItem(in);
    }
}
