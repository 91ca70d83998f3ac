/*
 * Computes a fine as a BigDecimal from a due date and a return date.
 */
package lt.syverix.library;

import java.math.BigDecimal;
import java.time.LocalDate;

public interface FineCalculationStrategy {

  BigDecimal calculateFine(LocalDate dueDate, LocalDate returnDate);
}
