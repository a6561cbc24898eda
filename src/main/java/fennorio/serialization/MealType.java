package fennorio.serialization;

/**
 * The meal a food item is eaten at, with its one-character wire code.
 */
public enum MealType {
    Breakfast('B'), Lunch('L'), Dinner('D'), Snack('S');

    private final char code;

    MealType(char code) {
        this.code = code;
    }

    public char getMealTypeCode() {
        return code;
    }

    /**
     * @param code a wire code
     * @return the meal type with that code
     * @throws FennoRioException if no meal type has that code
     */
    public static MealType getMealType(char code) throws FennoRioException {
        for (MealType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        throw new FennoRioException("Unknown meal type code: " + code, null);
    }
}
