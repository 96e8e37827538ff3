/*
 * Part of the stand-in web API (see StubServer): the new-inquiry forms and the recent-inquiries lists.
 */
package stubserver;

final class Inquiries {

    private Inquiries() {
    }

    static void register(final StubServer server) {
    }
}
