package fennorio.serialization;

import java.io.EOFException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * A food item: name, meal type, calories and fat. On the wire it is
 * {@code <name length> <name><meal code><calories> <fat> } in ASCII, e.g. {@code 4 plumB3 4.5 }.
 */
public class FoodItem {

    private static final Pattern DIGITS = Pattern.compile("[0-9]+");
    // Unsigned decimal: digits, then an optional point and digits.
    private static final Pattern FAT = Pattern.compile("[0-9]+(\\.[0-9]+)?");

    private String name;
    private MealType mealType;
    private long calories;
    private String fat;

    /**
     * @throws FennoRioException if any value is bad
     */
    public FoodItem(String name, MealType mealType, long calories, String fat) throws FennoRioException {
        setName(name);
        setMealType(mealType);
        setCalories(calories);
        setFat(fat);
    }

    /**
     * Decodes one food item, reading no further than its last byte.
     *
     * @param in where the message is read from
     * @throws FennoRioException if the message is malformed or the stream fails
     * @throws EOFException if the stream ends before the message does
     */
    public FoodItem(MessageInput in) throws FennoRioException, EOFException {
        setName(in.readString(readNumber(in, "name length")));
        setMealType(MealType.getMealType(in.readChar()));
        setCalories(readNumber(in, "calories"));
        setFat(in.readToken());
    }

    // Reads a space-terminated field that must be all digits.
    private static long readNumber(MessageInput in, String field) throws FennoRioException, EOFException {
        String token = in.readToken();
        if (!DIGITS.matcher(token).matches()) {
            throw new FennoRioException("Bad " + field + ": " + token, null);
        }
        try {
            return Long.parseLong(token);
        } catch (NumberFormatException e) {
            throw new FennoRioException("Too large " + field + ": " + token, e);
        }
    }

    /**
     * @param out where the message is written
     * @throws FennoRioException if the stream fails
     */
    public void encode(MessageOutput out) throws FennoRioException {
        int length = name.getBytes(StandardCharsets.US_ASCII).length;
        String message = length + " " + name + mealType.getMealTypeCode() + calories + " " + fat + " ";
        out.write(message.getBytes(StandardCharsets.US_ASCII));
    }

    public String getName() {
        return name;
    }

    /**
     * @throws FennoRioException if name is null or empty
     */
    public void setName(String name) throws FennoRioException {
        if (name == null || name.isEmpty()) {
            throw new FennoRioException("Name must be neither null nor empty", null);
        }
        this.name = name;
    }

    public MealType getMealType() {
        return mealType;
    }

    /**
     * @throws FennoRioException if mealType is null
     */
    public void setMealType(MealType mealType) throws FennoRioException {
        if (mealType == null) {
            throw new FennoRioException("Meal type must not be null", null);
        }
        this.mealType = mealType;
    }

    public long getCalories() {
        return calories;
    }

    /**
     * @throws FennoRioException if calories is negative
     */
    public void setCalories(long calories) throws FennoRioException {
        if (calories < 0) {
            throw new FennoRioException("Calories must not be negative: " + calories, null);
        }
        this.calories = calories;
    }

    public String getFat() {
        return fat;
    }

    /**
     * @throws FennoRioException if fat is null or not an unsigned decimal
     */
    public void setFat(String fat) throws FennoRioException {
        if (fat == null || !FAT.matcher(fat).matches()) {
            throw new FennoRioException("Fat must be an unsigned decimal: " + fat, null);
        }
        this.fat = fat;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FoodItem other = (FoodItem) obj;
        return name.equals(other.name) && mealType == other.mealType
                && calories == other.calories && fat.equals(other.fat);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, mealType, calories, fat);
    }
}
