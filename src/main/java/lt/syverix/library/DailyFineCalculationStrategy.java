package lt.syverix.library;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * Charges a fixed fine for each day a book is returned after its due date.
 */
public class DailyFineCalculationStrategy implements FineCalculationStrategy {

  private final BigDecimal dailyFine;

  public DailyFineCalculationStrategy(BigDecimal dailyFine) {
    this.dailyFine = dailyFine;
  }

  @Override
  public BigDecimal calculateFine(LocalDate dueDate, LocalDate returnDate) {
    // Returning on or before the due date costs nothing and keeps the day count from going
    // negative.
    if (!returnDate.isAfter(dueDate)) {
      return BigDecimal.ZERO;
    }
    // Three days late at 0.50 a day gives 3 × 0.50 = 1.50.
    return dailyFine.multiply(BigDecimal.valueOf(ChronoUnit.DAYS.between(dueDate, returnDate)));
  }
}
