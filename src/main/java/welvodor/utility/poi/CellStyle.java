/*
 * Declares an empty type with no fields or methods.
 */
package welvodor.utility.poi;

public class CellStyle {
}
