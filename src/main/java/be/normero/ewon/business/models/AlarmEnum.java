package be.normero.ewon.business.models;

/**
 * Enum for the different alarm states
 */
public enum AlarmEnum {
    /**
     * The strings given here are matched without regard to case, because toString lowercases them.
     */
    alarmNone("None"),
    alarmHigh("High"),
    alarmLow("Low"),
    alarmVeryHigh("HighHigh"),
    alarmVeryLow("Lowlow"),
    alarmLevel("Level");

    private final String name;

    private AlarmEnum(String s) {
        name = s;
    }

    /**
     * Check if an enum has warning status
     */
    public static boolean hasWarning(String status) {
        return (alarmHigh.toString().equals(status.toLowerCase()) ||
                alarmLow.toString().equals(status.toLowerCase()) ||
                alarmVeryLow.toString().equals(status.toLowerCase()) ||
                alarmVeryHigh.toString().equals(status.toLowerCase()) ||
                alarmLevel.toString().equals(status.toLowerCase()));
    }

    /**
     * Check if string is equal to enum
     */
    public boolean equalsName(String otherName) {
        return name.toLowerCase().equals(otherName.toLowerCase());
    }

    /**
     * Return value as String
     */
    public String toString() {
        return this.name.toLowerCase();
    }
}
