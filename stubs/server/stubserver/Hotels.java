/*
 * Part of the stand-in web API (see StubServer): hotel bookings, their rooms and their documents.
 */
package stubserver;

final class Hotels {

    private Hotels() {
    }

    static void register(final StubServer server) {
    }
}
