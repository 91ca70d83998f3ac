/*
 * Delegates book additions and lookups to the given catalog, while members and loans live here.
 * Each loan is three pieces of state: the borrower ID, the due date and the Book's availability
 * flag. borrowBook sets all three and returnBook clears all three, so calculateFine works only
 * between a borrow and its return.
 */
package lt.syverix.library;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Library over a given BookCatalog, with its own members kept by ID in registration order and its
 * loans kept by ISBN; a loan lasts two weeks from the day the book is borrowed.
 */
public class LibraryImpl implements Library {

  /**
   * Two weeks is 14 days, so a book borrowed today is due 14 days from today.
   */
  private static final Period LOAN_PERIOD = Period.ofWeeks(2);

  private final BookCatalog catalog;

  private final FineCalculationStrategy fineCalculationStrategy;

  private final Map<String, LibraryMember> membersById = new LinkedHashMap<>();

  private final Map<String, String> borrowerIdByIsbn = new HashMap<>();

  private final Map<String, LocalDate> dueDateByIsbn = new HashMap<>();

  public LibraryImpl(BookCatalog catalog, FineCalculationStrategy fineCalculationStrategy) {
    this.catalog = catalog;
    this.fineCalculationStrategy = fineCalculationStrategy;
  }

  @Override
  public void addBookToCatalog(Book book) {
    catalog.addBook(book);
  }

  /**
   * OldBook extends Book, so this overload and the Book one both reach the same catalog.addBook.
   */
  @Override
  public void addBookToCatalog(OldBook oldBook) {
    catalog.addBook(oldBook);
  }

  @Override
  public void registerMember(LibraryMember member) {
    if (member.getMemberId() == null || member.getMemberId().isEmpty()) {
      throw new IllegalArgumentException("Member ID must not be null or empty");
    }
    if (member.getName() == null || member.getName().isEmpty()) {
      throw new IllegalArgumentException("Member name must not be null or empty");
    }
    // Only dates strictly after today are refused, so a birth date of today is accepted.
    if (member.getDateOfBirth().isAfter(LocalDate.now())) {
      throw new IllegalArgumentException("Member date of birth must not be in the future");
    }
    // An existing ID is overwritten by the new member rather than rejected.
    membersById.put(member.getMemberId(), member);
  }

  @Override
  public Book getBookByIsbn(String isbn) {
    return catalog.getBookByIsbn(isbn);
  }

  @Override
  public void borrowBook(String memberId, String isbn) {
    if (!membersById.containsKey(memberId)) {
      throw new IllegalArgumentException("No member with ID " + memberId);
    }
    // With BookCatalogImpl, an unknown ISBN throws BookNotFoundException here, not
    // IllegalArgumentException.
    if (!catalog.isBookAvailable(isbn)) {
      throw new IllegalArgumentException("Book " + isbn + " is not available");
    }
    // Runs only after the availability check, so a lent book cannot be lent again; that keeps one
    // borrower and one due date per ISBN.
    catalog.getBookByIsbn(isbn).setAvailable(false);
    borrowerIdByIsbn.put(isbn, memberId);
    dueDateByIsbn.put(isbn, LocalDate.now().plus(LOAN_PERIOD));
  }

  @Override
  public void returnBook(String memberId, String isbn) {
    // For a book not on loan, get returns null and equals(null) is false, so returning it is
    // refused the same way as returning it as the wrong member.
    if (!membersById.containsKey(memberId) || !memberId.equals(borrowerIdByIsbn.get(isbn))) {
      throw new IllegalArgumentException("Member " + memberId + " has not borrowed book " + isbn);
    }
    catalog.getBookByIsbn(isbn).setAvailable(true);
    borrowerIdByIsbn.remove(isbn);
    dueDateByIsbn.remove(isbn);
  }

  @Override
  public BigDecimal calculateFine(String isbn, LocalDate returnDate) {
    LocalDate dueDate = dueDateByIsbn.get(isbn);
    if (dueDate == null) {
      throw new IllegalArgumentException("Book " + isbn + " is not on loan");
    }
    return fineCalculationStrategy.calculateFine(dueDate, returnDate);
  }

  @Override
  public List<LibraryMember> getAllMembers() {
    // Returns a copy, so callers can change the list without touching the member map.
    return new ArrayList<>(membersById.values());
  }

  @Override
  public List<LibraryMember> getSortedByAge() {
    // Reversed birth-date order puts the youngest member first.
    return membersById.values().stream()
        .sorted(Comparator.comparing(LibraryMember::getDateOfBirth).reversed())
        .collect(Collectors.toList());
  }

  @Override
  public List<LibraryMember> getUnderAgeMembers(int minimumAge) {
    LocalDate today = LocalDate.now();
    // getYears counts full years only, so a member whose 18th birthday is tomorrow has 17 and is
    // kept for a minimumAge of 18.
    return membersById.values().stream()
        .filter(member -> Period.between(member.getDateOfBirth(), today).getYears() < minimumAge)
        .collect(Collectors.toList());
  }

  @Override
  public Map<Integer, List<LibraryMember>> getGroupedByYearOfBirth() {
    return membersById.values().stream()
        .collect(Collectors.groupingBy(member -> member.getDateOfBirth().getYear()));
  }
}
