/*
 * Builds a catalog and a library with a 0.50-per-day fine, adds three books (one of them an
 * OldBook), registers two members and lends one book. It then prints catalog queries, a fine
 * estimate and a refused registration. The loan must still be open when the fine is asked for,
 * because returning clears the due date that calculateFine reads.
 */
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import lt.syverix.library.Author;
import lt.syverix.library.Book;
import lt.syverix.library.BookCatalog;
import lt.syverix.library.BookCatalogImpl;
import lt.syverix.library.DailyFineCalculationStrategy;
import lt.syverix.library.Library;
import lt.syverix.library.LibraryImpl;
import lt.syverix.library.LibraryMember;
import lt.syverix.library.OldBook;

/**
 * A caller's use of the library: books, members, a loan, a fine and a refused registration.
 */
public class LibraryExample {

  public static void main(String[] args) {
    BookCatalog catalog = new BookCatalogImpl();
    Library library =
        new LibraryImpl(catalog, new DailyFineCalculationStrategy(new BigDecimal("0.50")));

    Author author = new Author("Ada Writer", 1970);
    library.addBookToCatalog(new Book("Graphs", List.of(author), "111", 2019, "North Press", 320,
        new BigDecimal("24.90"), true));
    library.addBookToCatalog(new Book("Proofs", List.of(author), "222", 2015, "South Press", 210,
        new BigDecimal("18.50"), true));
    // The static type OldBook selects the OldBook overload of addBookToCatalog, which still ends
    // in the same catalog.addBook call.
    library.addBookToCatalog(new OldBook("Sorting", List.of(author), "333", 1968, "North Press",
        400, new BigDecimal("9.99"), true));

    library.registerMember(new LibraryMember("1", "Jonas", LocalDate.of(1990, 5, 1)));
    library.registerMember(new LibraryMember("2", "Ona", LocalDate.of(2012, 3, 9)));
    library.borrowBook("1", "111");

    // Ascending by year, so this prints 1968 Sorting, then 2015 Proofs, then 2019 Graphs.
    catalog.getSortedBooks().forEach(
        book -> System.out.println(book.getPublicationYear() + " " + book.getTitle()));
    // Key order follows the grouping map, not add order. Within each list, add order holds, so
    // North Press lists Graphs before Sorting.
    catalog.groupBooksByPublisher().forEach((publisher, books) -> System.out.println(
        publisher + ": " + books.stream().map(Book::getTitle).toList()));
    // Sums 24.90 + 18.50 + 9.99 = 53.39.
    System.out.println("Total price: " + catalog.calculateTotalPrice());
    // Prints false, since book 111 was lent above.
    System.out.println("Graphs available: " + catalog.isBookAvailable("111"));
    // The due date is today plus 14 days, so 20 days out is 6 days late, and 6 × 0.50 = 3.00.
    System.out.println("Fine after 20 days: "
        + library.calculateFine("111", LocalDate.now().plusDays(20)));

    library.returnBook("1", "111");

    try {
      // The ID "3" passes, but the empty name fails the second check, so the message printed is
      // the name one.
      library.registerMember(new LibraryMember("3", "", LocalDate.of(2000, 1, 1)));
    } catch (IllegalArgumentException e) {
      System.out.println("Refused: " + e.getMessage());
    }
  }
}
