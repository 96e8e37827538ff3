/*
 * Part of the stand-in web API (see StubServer): booked trips, their legs and passengers, and their tickets.
 */
package stubserver;

final class Trips {

    private Trips() {
    }

    static void register(final StubServer server) {
    }
}
