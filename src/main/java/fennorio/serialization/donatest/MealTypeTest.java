/*
 * Checks the mapping between MealType values and their single-letter codes in both directions,
 * using two lists matched by index. It also checks that a letter outside B, D, L and S makes
 * getMealType throw FennoRioException.
 */
package fennorio.serialization.donatest;

import fennorio.serialization.FennoRioException;
import fennorio.serialization.MealType;

import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class MealTypeTest{

    // Meal types and their codes, matched by index
    List<MealType> mealTypeList = Arrays.asList(MealType.Breakfast, MealType.Dinner, MealType.Lunch, MealType.Snack);
    List<Character> mealTypeCharList = Arrays.asList('B', 'D', 'L', 'S');

    @Test
    public void testGetMealType() throws FennoRioException {
        
        for(int i = 0; i < mealTypeCharList.size(); i++){
            Assert.assertEquals(mealTypeList.get(i), MealType.getMealType(mealTypeCharList.get(i).charValue()));
        }
    }

    @Test(expected=FennoRioException.class) 
    public void testGetMealTypeBadCode() throws FennoRioException{
        MealType.getMealType('C');
    }

    @Test
    public void testGetMealTypeCode(){

        for(int i = 0; i < mealTypeList.size(); i++){
            // Together with testGetMealType, this confirms that each code decodes back to the
            // value that produced it.
            Assert.assertEquals(mealTypeCharList.get(i).charValue(), mealTypeList.get(i).getMealTypeCode());
        }
    }

}
