/*
 * Round-trips one food item through an in-memory buffer, encoding it as ASCII text and decoding
 * those same bytes into a new item whose fields are printed.
 */
import fennorio.serialization.FoodItem;
import fennorio.serialization.MealType;
import fennorio.serialization.MessageInput;
import fennorio.serialization.MessageOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

// Encodes a food item, prints the wire text, then decodes it back and prints its fields.
public class FoodItemExample {
    public static void main(String[] args) throws Exception {
        FoodItem item = new FoodItem("oatmeal", MealType.Breakfast, 250, "3.5");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // For these values the bytes are "7 oatmealB250 3.5 ": name length, name, meal code,
        // calories, then fat and a closing space.
        item.encode(new MessageOutput(bytes));
        System.out.println("wire: [" + bytes.toString("ASCII") + "]");

        // Decoding stops at the closing space after the fat.
        FoodItem decoded = new FoodItem(new MessageInput(new ByteArrayInputStream(bytes.toByteArray())));
        System.out.println("name: " + decoded.getName());
        System.out.println("meal type: " + decoded.getMealType());
        System.out.println("calories: " + decoded.getCalories());
        System.out.println("fat: " + decoded.getFat());
    }
}
