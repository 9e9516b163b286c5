/*
 * Models numeric error codes as singleton subclasses of one sealed class. Each subclass carries
 * its number in code and also implements exactly one extra marker: ServerError2, ErrorTier or
 * ClientError. The companion collects the objects into a list that is built lazily, so they can be
 * scanned by number or by marker type. Nothing here maps a number to an object; callers have to
 * search codes.
 */
package ru.zenriza.cinema.error.codes

/**
 * Because the class is sealed, a when over an ErrorCode can cover every subclass without an else
 * branch, and code stays fixed once the object exists.
 */
sealed class ErrorCode(val code: Int) : ErrorCategory {
  /**
   * A search such as codes.firstOrNull { it.code == 305 } finds Error305 at index 3. An absent
   * number such as 306 gives null.
   */
  companion object {

    /**
     * Entries are in neither numeric nor declaration order; anything scanning this list sees them
     * in exactly this written order. Built on first use, so an Error object touched before the
     * list is not listed as null.
     */
    val codes: List<ErrorCode> by lazy { listOf(
      Error202,
      Error311,
      Error102,
      Error305,
      Error313,
      Error318,
      Error310,
      Error309,
      Error200,
      Error103,
      Error317,
      Error100,
      Error316,
      Error101,
      Error314,
      Error312,
      Error320,
      Error308,
      Error302,
      Error304,
      Error303,
      Error300,
      Error201,
      Error319,
      Error301,
      Error329,
      Error322,
      Error336,
      Error337,
      Error322,
      Error334,
      Error335,
      Error340,
      Error339,
      Error338
    ) }
  }
}

/**
 * The object name suffix matches the number passed to ErrorCode. Numbers have gaps, such as 306,
 * 307, 315 and 321.
 */
object Error102 : ErrorCode(102), ServerError2
object Error103 : ErrorCode(103), ServerError2
object Error100 : ErrorCode(100), ErrorTier
object Error101 : ErrorCode(101), ErrorTier
object Error200 : ErrorCode(200), ErrorTier
object Error201 : ErrorCode(201), ErrorTier
object Error202 : ErrorCode(202), ClientError
object Error300 : ErrorCode(300), ErrorTier
object Error301 : ErrorCode(301), ClientError
object Error302 : ErrorCode(302), ErrorTier
object Error303 : ErrorCode(303), ServerError2
object Error304 : ErrorCode(304), ClientError
object Error305 : ErrorCode(305), ClientError
object Error308 : ErrorCode(308), ClientError
object Error309 : ErrorCode(309), ClientError
object Error310 : ErrorCode(310), ClientError
object Error311 : ErrorCode(311), ErrorTier
object Error312 : ErrorCode(312), ErrorTier
object Error313 : ErrorCode(313), ClientError
object Error314 : ErrorCode(314), ErrorTier
object Error316 : ErrorCode(316), ClientError
object Error317 : ErrorCode(317), ClientError
object Error318 : ErrorCode(318), ClientError
object Error319 : ErrorCode(319), ClientError
object Error320 : ErrorCode(320), ClientError
object Error322 : ErrorCode(322), ErrorTier
object Error329 : ErrorCode(329), ClientError
object Error334 : ErrorCode(334), ServerError2
object Error335 : ErrorCode(335), ErrorTier
object Error336 : ErrorCode(336), ClientError
object Error337 : ErrorCode(337), ClientError
object Error338 : ErrorCode(338), ClientError
object Error339 : ErrorCode(339), ClientError
object Error340 : ErrorCode(340), ClientError
