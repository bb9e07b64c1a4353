/*
 * Declares an empty package-private class with no fields or methods.
 */
package pelmelix.deepclean;

class EmptyHolder {}
