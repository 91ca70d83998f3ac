/*
 * Declares library operations over a book catalog and registered members: borrowing and returning
 * by member ID and ISBN, fines by ISBN and return date, and member queries by age and birth year.
 */
package lt.syverix.library;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public interface Library {

  void addBookToCatalog(Book book);

  void registerMember(LibraryMember member);

  Book getBookByIsbn(String isbn);

  void borrowBook(String memberId, String isbn);

  void returnBook(String memberId, String isbn);

  BigDecimal calculateFine(String isbn, LocalDate returnDate);

  List<LibraryMember>  getAllMembers();

  List<LibraryMember> getSortedByAge();

  List<LibraryMember> getUnderAgeMembers(int minimumAge);

  Map<Integer, List<LibraryMember>> getGroupedByYearOfBirth();


  void addBookToCatalog(OldBook oldBook);
}
