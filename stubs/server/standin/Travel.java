// Part of the stand-in server (see StandInServer): flight, bus and hotel search and booking, their histories and the paid travel services.
package standin;

import static standin.StandInServer.route;
import static standin.StandInServer.store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Travel {

    /** One flight of a search, priced for the searched passengers. */
    static class Flight {
        String traceId, index, airline, code, number, origin, destination, dep, arr;
        boolean lcc;
        int duration, adults, children, infants;
        double base, tax; // per adult
    }

    /** A flight, bus or hotel booking of a user. */
    static class Booking {
        String userId, kind, id, pnr, traceId, passenger, operator, status, date;
        double fare, before, after;
    }

    static class Bus {
        String traceId, index, travels, type, from, to, dep, arr;
        double fare;
        boolean idProof;
        final Set<String> booked = new HashSet<>();
    }

    static final String[][] AIRLINES = {{"6E", "IndiGo", "lcc"}, {"AI", "Air India", ""}, {"SG", "SpiceJet", "lcc"}};
    static final String[][] OPERATORS = {{"Orange Travels", "A/C Sleeper (2+1)"}, {"City Express", "Non A/C Seater (2+1)"}};
    static final Map<String, Flight> flights = new HashMap<>();
    static final Map<String, Bus> buses = new HashMap<>();
    static final Map<String, Booking> holds = new HashMap<>();
    static final List<Booking> bookings = new ArrayList<>();
    static final Map<String, Set<String>> paid = new HashMap<>();
    /** Each hotel search by its trace id: the stay (check-in, nights, rooms and guests) that rooms are priced and booked for. */
    static final Map<String, JsonObject> stays = new HashMap<>();
    static int next;

    static void register() {
        store.onReset(() -> {
            flights.clear();
            buses.clear();
            holds.clear();
            bookings.clear();
            paid.clear();
            stays.clear();
            next = 1;
        });
        route("/api/app/Air/Search", call -> flightSearch(call));
        route("/api/app/Air/CalanderFare", call -> calendarFare(call));
        route("/api/app/Air/FareQuote", call -> fareQuote(call));
        route("/api/app/Air/FareRule", call -> {
            Flight f = flight(call.param("TraceId"), call.param("ResultIndex"));
            return content(0, "Addinfo", m("Error", error(0, ""), "FareRules", List.of(m("Origin", f.origin, "Destination", f.destination,
                    "FareRuleDetail", (f.lcc ? "Non-refundable. " : "Refundable. ") + "Change fee Rs. " + Math.round(f.base / 2) + " per passenger."))));
        });
        route("/api/app/Air/SSRLCC", call -> ssr(flight(call.param("TraceId"), call.param("ResultIndex"))));
        route("/api/app/Air/SSRNonLCC", call -> {
            flight(call.param("TraceId"), call.param("ResultIndex"));
            return content(0, "Addinfo", m("Error", error(0, ""), "Meal", List.of(m("Code", "VGML", "Description", "Vegetarian"),
                    m("Code", "AVML", "Description", "Asian Vegetarian"))));
        });
        route("/api/app/Air/TicketLCC", call -> ticketLcc(call));
        route("/api/app/Air/Book", call -> bookNonLcc(call));
        route("/api/app/Air/TicketNONLCC", call -> ticketNonLcc(call));
        route("/api/app/Air/TicketReport", call -> {
            List<Object> rows = new ArrayList<>();
            for (Booking b : history(call, "Flight")) {
                rows.add(row(b, "BookingId", "AirlineName"));
            }
            return rows;
        });
        route("/api/app/Bus/Search", call -> busSearch(call));
        route("/api/app/Bus/BusLayout", call -> busLayout(bus(call.json())));
        route("/api/app/Bus/BoardingPointsInfo", call -> boardingPoints(bus(call.json())));
        route("/api/app/Bus/BookSeat", call -> bookSeat(call));
        route("/api/app/Bus/BusBookingReport", call -> {
            List<Object> rows = new ArrayList<>();
            for (Booking b : history(call, "Bus")) {
                rows.add(row(b, "BusId", "BusOptName"));
            }
            return content(0, "ADDINFO", m("Error", error(0, ""), "Data", rows));
        });
        route("/api/app/Hotel/Search", call -> hotelSearch(call));
        route("/api/app/Hotel/HotelInfo", call -> hotelInfo(call.json()));
        route("/api/app/Hotel/RoomInfo", call -> roomInfo(call.json()));
        route("/api/app/Hotel/Book", call -> hotelBook(call));
        route("/api/data/Checkpaidservices", call -> {
            Set<String> bought = paid.getOrDefault(call.user().id, Set.of());
            String type = call.param("Types").toUpperCase();
            boolean active = bought.contains(type) || bought.contains("ALL");
            return m("status", active ? "Success" : "BOTHNOTDONE", "Message", type + (active ? " service is active" : " service is not active"));
        });
        route("/api/data/ServiceCharge", call -> {
            call.user();
            return m("PaymentType", "Wallet", "Price", Store.money(servicePrice(call.param("Service"))));
        });
        route("/api/data/ServicePurchase", call -> {
            Store.User user = call.user();
            String service = call.param("Service").toUpperCase();
            try {
                store.debit(user, "Service", service, service, servicePrice(service), "Success");
            } catch (StandInServer.Refused refused) {
                return m("Status", "Failed", "Message", ((Map<?, ?>) refused.body).get("Message"));
            }
            paid.computeIfAbsent(user.id, k -> new HashSet<>()).add(service);
            return m("Status", "Success", "Message", service + " service purchased");
        });
    }

    static double servicePrice(String service) {
        return service.equalsIgnoreCase("ALL") ? 999 : 499;
    }

    // ---------------------------------------------------------------- flights

    static Object flightSearch(StandInServer.Call call) {
        Store.User user = call.user();
        JsonObject request = call.json();
        JsonArray segments = request.getAsJsonArray("segments");
        if (segments == null || segments.size() == 0) {
            return flightError("Segments are required");
        }
        JsonObject segment = segments.get(0).getAsJsonObject();
        String origin = str(segment, "origin"), destination = str(segment, "destination"), date = str(segment, "preferredDepartureTime");
        if (airport(origin) == null || airport(destination) == null) {
            return flightError("Invalid origin or destination");
        }
        if (origin.equalsIgnoreCase(destination)) {
            return flightError("Origin and destination cannot be the same");
        }
        int adults = num(request, "adultCount"), children = num(request, "childCount"), infants = num(request, "infantCount");
        if (adults < 1) {
            return flightError("At least one adult is required");
        }
        String traceId = "TR" + user.id + (next++);
        List<Object> results = new ArrayList<>();
        for (int i = 0; i < AIRLINES.length; i++) {
            Flight f = new Flight();
            f.traceId = traceId;
            f.index = "OB" + (i + 1);
            f.code = AIRLINES[i][0];
            f.airline = AIRLINES[i][1];
            f.lcc = !AIRLINES[i][2].isEmpty();
            f.number = String.valueOf(100 + Math.abs((origin + destination).hashCode() + i * 37) % 800);
            f.origin = origin.toUpperCase();
            f.destination = destination.toUpperCase();
            f.duration = 60 + Math.abs((origin + destination).hashCode()) % 150;
            f.dep = date + "T" + String.format("%02d", 6 + i * 5) + ":00:00";
            f.arr = date + "T" + String.format("%02d:%02d", 6 + i * 5 + f.duration / 60, f.duration % 60) + ":00";
            f.base = baseFare(origin, destination, date) + i * 350;
            f.tax = Math.round(f.base * 0.12);
            f.adults = adults;
            f.children = children;
            f.infants = infants;
            flights.put(traceId + "/" + f.index, f);
            results.add(result(f));
        }
        return content(0, "Addinfo", m("Error", error(0, ""), "TraceId", traceId, "Origin", origin, "Destination", destination,
                "Results", List.of(results)));
    }

    static Object flightError(String message) {
        return content(1, "Addinfo", m("Error", error(2, message)));
    }

    /** A route's fare for a date: distance-like from the codes, dearer on weekends. */
    static double baseFare(String origin, String destination, String date) {
        double fare = 1500 + Math.abs((origin.toUpperCase() + destination.toUpperCase()).hashCode()) % 2000;
        try {
            int day = new SimpleDateFormat("yyyy-MM-dd").parse(date).getDay();
            if (day == 0 || day == 6) {
                fare += 500;
            }
        } catch (Exception e) {
            // an unreadable date is priced as a weekday
        }
        return Math.round(fare / 10) * 10;
    }

    static double published(Flight f) {
        return (f.base + f.tax) * f.adults + (Math.round(f.base * 0.75) + f.tax) * f.children + Math.round(f.base * 0.1) * f.infants;
    }

    static Map<String, Object> fare(Flight f) {
        double published = published(f);
        double base = f.base * f.adults + Math.round(f.base * 0.75) * f.children + Math.round(f.base * 0.1) * f.infants;
        return m("Currency", "INR", "BaseFare", base, "Tax", published - base, "YqTax", 0, "PublishedFare", published,
                "OfferedFare", Math.round(published * 0.97), "AdditionalTxnFeeOfrd", 0, "AdditionalTxnFeePub", 0);
    }

    static Map<String, Object> result(Flight f) {
        Map<String, Object> segment = m("Airline", m("AirlineCode", f.code, "AirlineName", f.airline, "FlightNumber", f.number, "FareClass", "Q"),
                "Origin", m("Airport", airportJson(f.origin), "DepTime", f.dep),
                "Destination", m("Airport", airportJson(f.destination), "ArrTime", f.arr),
                "Duration", f.duration, "StopPoint", "", "TripIndicator", 1, "SegmentIndicator", 1, "NoOfSeatAvailable", 9);
        return m("ResultIndex", f.index, "IsLcc", f.lcc, "IsRefundable", !f.lcc, "AirlineCode", f.code, "Fare", fare(f),
                "Segments", List.of(List.of(segment)));
    }

    static Object calendarFare(StandInServer.Call call) throws Exception {
        call.user();
        JsonObject segment = call.json().getAsJsonArray("segments").get(0).getAsJsonObject();
        String origin = str(segment, "origin"), destination = str(segment, "destination");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date start = format.parse(str(segment, "preferredDepartureTime"));
        List<Object> days = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            String date = format.format(new Date(start.getTime() + d * 86400000L));
            days.add(m("AirlineName", AIRLINES[0][1], "DepartureDate", date + "T00:00:00", "Fare", baseFare(origin, destination, date)));
        }
        return content(0, "Addinfo", m("Error", error(0, ""), "SearchResults", days));
    }

    static Flight flight(String traceId, String index) {
        Flight f = flights.get(traceId + "/" + index);
        if (f == null) {
            throw new StandInServer.Refused(200, content(1, "Addinfo", m("Error", error(6, "Your session has expired, please search again"))));
        }
        return f;
    }

    static Object fareQuote(StandInServer.Call call) {
        call.user();
        Flight f = flight(call.param("TraceId"), call.param("ResultIndex"));
        List<Object> breakdown = new ArrayList<>();
        breakdown.add(m("PassengerType", 1, "PassengerCount", f.adults, "BaseFare", f.base * f.adults, "Tax", f.tax * f.adults));
        if (f.children > 0) {
            breakdown.add(m("PassengerType", 2, "PassengerCount", f.children, "BaseFare", Math.round(f.base * 0.75) * f.children, "Tax", f.tax * f.children));
        }
        if (f.infants > 0) {
            breakdown.add(m("PassengerType", 3, "PassengerCount", f.infants, "BaseFare", Math.round(f.base * 0.1) * f.infants, "Tax", 0));
        }
        Map<String, Object> results = result(f);
        results.put("FareBreakdown", breakdown);
        return content(0, "Addinfo", m("Error", error(0, ""), "TraceId", f.traceId, "Results", results));
    }

    static final Object[][] BAGGAGE = {{"NoBaggage", 0, 0}, {"XBPA", 5, 1500}, {"XBPB", 10, 3000}};
    static final Object[][] MEALS = {{"NoMeal", "", 0}, {"VGSW", "Veg sandwich", 250}, {"CJSW", "Chicken sandwich", 300}};

    static Object ssr(Flight f) {
        List<Object> baggage = new ArrayList<>(), meals = new ArrayList<>();
        for (Object[] b : BAGGAGE) {
            baggage.add(ssrItem(f, (String) b[0], "", (int) b[1], (int) b[2]));
        }
        for (Object[] meal : MEALS) {
            meals.add(ssrItem(f, (String) meal[0], (String) meal[1], 0, (int) meal[2]));
        }
        return content(0, "Addinfo", m("Error", error(0, ""), "Baggage", List.of(baggage), "MealDynamic", List.of(meals)));
    }

    static Map<String, Object> ssrItem(Flight f, String code, String text, int weight, int price) {
        return m("AirlineCode", f.code, "FlightNumber", f.number, "WayType", 2, "Code", code, "Description", 2, "Weight", weight,
                "Currency", "INR", "Price", price, "Origin", f.origin, "Destination", f.destination, "AirlineDescription", text, "Quantity", 1);
    }

    /** The price of the baggage and meals asked for, at this server's own prices. */
    static double extras(JsonArray items, Object[][] table) {
        double sum = 0;
        for (int i = 0; items != null && i < items.size(); i++) {
            String code = str(items.get(i).getAsJsonObject(), "code");
            for (Object[] row : table) {
                if (row[0].equals(code)) {
                    sum += (int) row[2];
                }
            }
        }
        return sum;
    }

    static Object ticketLcc(StandInServer.Call call) {
        Store.User user = call.user();
        JsonObject request = call.json();
        Flight f = flight(str(request, "traceId"), str(request, "resultIndex"));
        JsonArray passengers = request.getAsJsonArray("passengers");
        if (passengers == null || passengers.size() != f.adults + f.children + f.infants) {
            return content(1, "Addinfo", m("Error", error(3, "Passenger details do not match the search")));
        }
        if (Math.abs(num(request, "publishedFare") - published(f)) > 1) {
            return content(0, "Addinfo", m("Error", error(0, ""), "Response", m("TicketStatus", 0, "IsPriceChanged", true)));
        }
        double amount = published(f);
        boolean abroad = !str(airport(f.origin), "Country Code").equals(str(airport(f.destination), "Country Code"));
        for (JsonElement p : passengers) {
            if (abroad && str(p.getAsJsonObject(), "passportNo").isEmpty()) {
                return content(1, "Addinfo", m("Error", error(3, "Passport details are required abroad")));
            }
            amount += extras(p.getAsJsonObject().getAsJsonArray("baggage"), BAGGAGE) + extras(p.getAsJsonObject().getAsJsonArray("mealDynamic"), MEALS);
        }
        JsonObject lead = passengers.get(0).getAsJsonObject();
        Booking b;
        try {
            b = book(user, "Flight", f.airline, f.traceId, str(lead, "firstName") + " " + str(lead, "lastName"), amount);
        } catch (StandInServer.Refused refused) {
            return content(2, "Addinfo", m("Error", error(2, ((Map<?, ?>) refused.body).get("Message"))));
        }
        flights.remove(f.traceId + "/" + f.index);
        return content(0, "Addinfo", m("Error", error(0, ""), "Response", m("TicketStatus", 1, "IsPriceChanged", false,
                "PNR", b.pnr, "BookingId", b.id)));
    }

    static Object bookNonLcc(StandInServer.Call call) {
        Store.User user = call.user();
        JsonObject request = call.json();
        Flight f = flights.get(str(request, "traceId") + "/" + str(request, "resultIndex"));
        JsonArray pax = request.getAsJsonArray("lstPax");
        if (f == null) {
            return content(1, "ADDINFO", m("Error", error(6, "Your session has expired, please search again")));
        }
        if (pax == null || pax.size() != f.adults + f.children + f.infants) {
            return content(1, "ADDINFO", m("Error", error(3, "Passenger details do not match the search")));
        }
        Booking hold = new Booking();
        hold.userId = user.id;
        hold.id = String.valueOf(1000000 + next++);
        hold.pnr = "P" + hold.id.substring(1);
        hold.traceId = f.traceId + "/" + f.index;
        hold.fare = published(f);
        holds.put(hold.id, hold);
        List<Object> names = new ArrayList<>();
        for (JsonElement p : pax) {
            names.add(m("FirstName", str(p.getAsJsonObject(), "firstName"), "LastName", str(p.getAsJsonObject(), "lastName")));
        }
        Map<String, Object> fare = fare(f);
        return content(0, "ADDINFO", m("Error", error(0, ""), "Response", m("PNR", hold.pnr, "BookingId", hold.id,
                "FlightItinerary", m("Fare", m("OfferedFare", fare.get("OfferedFare"), "PublishedFare", fare.get("PublishedFare")),
                        "Passenger", names, "IsDomestic", true, "Segments", List.of(m("Airline", m("AirlineName", f.airline))), "Source", 3))));
    }

    static Object ticketNonLcc(StandInServer.Call call) {
        Store.User user = call.user();
        Booking hold = holds.get(call.param("BookingId"));
        if (hold == null || !hold.userId.equals(user.id) || !hold.pnr.equals(call.param("PNR"))) {
            return content(1, "Addinfo", m("Error", error(4, "Booking not found")));
        }
        Flight f = flight(hold.traceId.split("/")[0], hold.traceId.split("/")[1]);
        try {
            Booking b = book(user, "Flight", call.param("AirlineName"), f.traceId, call.param("PassengerName"), hold.fare);
            b.id = hold.id;
            b.pnr = hold.pnr;
        } catch (StandInServer.Refused refused) {
            return content(2, "Addinfo", m("Error", error(2, ((Map<?, ?>) refused.body).get("Message"))));
        }
        holds.remove(hold.id);
        flights.remove(hold.traceId);
        return content(0, "Addinfo", m("Error", error(0, ""), "Response", m("TicketStatus", 1, "IsPriceChanged", false)));
    }

    static Booking book(Store.User user, String kind, String operator, String traceId, String passenger, double amount) {
        double before = user.balance;
        Store.Entry entry = store.debit(user, kind, operator, passenger, amount, "Success");
        Booking b = new Booking();
        b.userId = user.id;
        b.kind = kind;
        b.id = String.valueOf(1000000 + next++);
        b.pnr = kind.substring(0, 1) + entry.id.substring(2);
        b.traceId = traceId;
        b.passenger = passenger;
        b.operator = operator;
        b.status = "Success";
        b.date = entry.date;
        b.fare = amount;
        b.before = before;
        b.after = user.balance;
        bookings.add(b);
        return b;
    }

    /** The caller's bookings of a kind from txt_frm_date to txt_to_date (yyyy-MM-dd, both optional). */
    static List<Booking> history(StandInServer.Call call, String kind) throws Exception {
        Store.User user = call.user();
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd"), stamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        List<Booking> list = new ArrayList<>();
        for (Booking b : bookings) {
            String day = in.format(stamp.parse(b.date));
            if (b.userId.equals(user.id) && b.kind.equals(kind)
                    && (call.param("txt_frm_date").isEmpty() || day.compareTo(call.param("txt_frm_date")) >= 0)
                    && (call.param("txt_to_date").isEmpty() || day.compareTo(call.param("txt_to_date")) <= 0)) {
                list.add(0, b);
            }
        }
        return list;
    }

    /** A history row; RemInc is the retailer's commission, which no booking earns here (the debit is RemPre less RemPost). */
    static Map<String, Object> row(Booking b, String idName, String operatorName) {
        return m("idno", b.id, "TicketStatus", b.status, "FareAmount", Store.money(b.fare), "TicketDate", b.date, "PassengerName", b.passenger,
                "PNR", b.pnr, idName, b.id, operatorName, b.operator, "RemPre", Store.money(b.before), "RemPost", Store.money(b.after),
                "RemInc", Store.money(0), "TraceId", b.traceId);
    }

    // ---------------------------------------------------------------- buses

    static Object busSearch(StandInServer.Call call) {
        Store.User user = call.user();
        JsonObject request = call.json();
        String from = busCity(str(request, "OriginId")), to = busCity(str(request, "DestinationId")), date = str(request, "DateOfJourney");
        if (from == null || to == null) {
            return content(1, "Addinfo", m("Error", error(2, "Please select the source and destination cities")));
        }
        if (from.equals(to)) {
            return content(1, "Addinfo", m("Error", error(2, "Source and destination cannot be the same")));
        }
        String traceId = "BT" + user.id + (next++);
        List<Object> results = new ArrayList<>();
        for (int i = 0; i < OPERATORS.length; i++) {
            Bus bus = new Bus();
            bus.traceId = traceId;
            bus.index = String.valueOf(i + 1);
            bus.travels = OPERATORS[i][0];
            bus.type = OPERATORS[i][1];
            bus.from = from;
            bus.to = to;
            bus.dep = date + "T" + (20 + i) + ":00:00";
            bus.arr = nextDay(date) + "T0" + (6 + i) + ":30:00";
            bus.fare = Math.round((400 + Math.abs((from + to).hashCode()) % 600 + i * 150) / 10.0) * 10;
            bus.idProof = i == 1;
            buses.put(traceId + "/" + bus.index, bus);
            results.add(m("ResultIndex", bus.index, "TravelName", bus.travels, "BusType", bus.type, "AvailableSeats", SEATS.length,
                    "DepartureTime", bus.dep, "ArrivalTime", bus.arr, "IdProofRequired", bus.idProof,
                    "BusPrice", m("PublishedPrice", bus.fare, "BasePrice", bus.fare, "CurrencyCode", "INR")));
        }
        return content(0, "Addinfo", m("Error", error(0, ""), "TraceId", traceId, "BusResults", results));
    }

    static String nextDay(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(new Date(format.parse(date).getTime() + 86400000L));
        } catch (Exception e) {
            return date;
        }
    }

    static Bus bus(JsonObject request) {
        Bus bus = buses.get(str(request, "TraceId") + "/" + str(request, "ResultIndex"));
        if (bus == null) {
            throw new StandInServer.Refused(200, content(1, "Addinfo", m("Error", error(6, "Your session has expired, please search again"))));
        }
        return bus;
    }

    /** Seat name, row, column, upper deck, ladies' seat, fare factor. */
    static final Object[][] SEATS = {
            {"L1", 0, 0, false, true, 1.0}, {"L2", 0, 1, false, false, 1.0}, {"L3", 0, 3, false, false, 1.0},
            {"L4", 1, 0, false, false, 1.0}, {"L5", 1, 1, false, false, 1.0}, {"L6", 1, 3, false, false, 1.0},
            {"U1", 0, 0, true, false, 1.2}, {"U2", 0, 3, true, false, 1.2}};

    static double seatFare(Bus bus, Object[] seat) {
        return Math.round(bus.fare * (double) seat[5]);
    }

    static Object busLayout(Bus bus) {
        Map<String, List<Object>> rows = new LinkedHashMap<>();
        for (int i = 0; i < SEATS.length; i++) {
            Object[] s = SEATS[i];
            double fare = seatFare(bus, s);
            Map<String, Object> price = m("CurrencyCode", "INR", "BasePrice", fare, "Tax", 0, "OtherCharges", 0, "Discount", 0,
                    "PublishedPrice", fare, "PublishedPriceRoundedOff", fare, "OfferedPrice", fare, "OfferedPriceRoundedOff", fare,
                    "AgentCommission", 0, "AgentMarkUp", 0, "TDS", 0);
            rows.computeIfAbsent(s[3] + "/" + s[1], k -> new ArrayList<>()).add(m("SeatIndex", i + 1, "SeatName", s[0],
                    "RowNo", String.valueOf(s[1]), "ColumnNo", String.valueOf(s[2]), "IsUpper", s[3], "IsLadiesSeat", s[4], "IsMalesSeat", false,
                    "SeatStatus", !bus.booked.contains(s[0]), "SeatType", (boolean) s[3] ? 2 : 1, "Width", 1, "Height", (boolean) s[3] ? 2 : 1,
                    "SeatFare", fare, "Price", price));
        }
        return content(0, "Addinfo", m("Error", error(0, ""), "TraceId", bus.traceId, "SeatLayoutDetails", m("AvailableSeats",
                SEATS.length - bus.booked.size(), "SeatLayout", m("NoOfRows", 2, "NoOfColumns", 4, "SeatDetails", new ArrayList<>(rows.values())))));
    }

    static Object boardingPoints(Bus bus) {
        List<Object> boarding = new ArrayList<>(), dropping = new ArrayList<>();
        String[] places = {"Central Bus Stand", "Railway Station"};
        for (int i = 0; i < places.length; i++) {
            boarding.add(m("CityPointIndex", i + 1, "CityPointName", bus.from + " " + places[i], "CityPointLocation", bus.from + " " + places[i],
                    "CityPointAddress", places[i] + ", " + bus.from, "CityPointLandmark", "Near " + places[i],
                    "CityPointTime", bus.dep.substring(0, 11) + String.format("%02d", Integer.parseInt(bus.dep.substring(11, 13)) + i) + ":00:00"));
            dropping.add(m("CityPointIndex", i + 1, "CityPointName", bus.to + " " + places[i], "CityPointLocation", bus.to + " " + places[i],
                    "CityPointTime", bus.arr.substring(0, 11) + String.format("%02d", Integer.parseInt(bus.arr.substring(11, 13)) + i) + ":30:00"));
        }
        return content(0, "Addinfo", m("Error", error(0, ""), "BoardingPointsDetails", boarding, "DroppingPointsDetails", dropping));
    }

    static Object bookSeat(StandInServer.Call call) {
        Store.User user = call.user();
        JsonObject info = call.json().getAsJsonObject("bookInfo");
        Bus bus = bus(info);
        JsonArray passengers = info.getAsJsonArray("Passenger");
        if (passengers == null || passengers.size() == 0) {
            return content(1, "ADDINFO", m("Error", error(3, "Passenger details are required")));
        }
        if (num(info, "BoardingPointId") < 1 || num(info, "DropingPointId") < 1) {
            return content(1, "ADDINFO", m("Error", error(3, "Boarding and dropping points are required")));
        }
        double amount = 0;
        List<String> seats = new ArrayList<>();
        for (JsonElement p : passengers) {
            JsonObject seat = p.getAsJsonObject().getAsJsonObject("Seat");
            String name = seat == null ? "" : str(seat, "SeatName");
            Object[] known = null;
            for (Object[] s : SEATS) {
                if (s[0].equals(name)) {
                    known = s;
                }
            }
            if (known == null || bus.booked.contains(name) || seats.contains(name)) {
                return content(1, "ADDINFO", m("Error", error(3, "Seat " + name + " is not available")));
            }
            if (bus.idProof && str(p.getAsJsonObject(), "IdNumber").isEmpty()) {
                return content(1, "ADDINFO", m("Error", error(3, "An id proof is required for this bus")));
            }
            seats.add(name);
            amount += seatFare(bus, known);
        }
        JsonObject lead = passengers.get(0).getAsJsonObject();
        Booking b;
        try {
            b = book(user, "Bus", bus.travels, bus.traceId, str(lead, "FirstName") + " " + str(lead, "LastName"), amount);
        } catch (StandInServer.Refused refused) {
            return content(2, "ADDINFO", m("Error", error(2, ((Map<?, ?>) refused.body).get("Message"))));
        }
        bus.booked.addAll(seats);
        return content(0, "ADDINFO", m("Error", error(0, ""), "InvoiceAmount", Store.money(amount), "BusBookingStatus", "Confirmed", "BusId", b.id));
    }

    // ---------------------------------------------------------------- hotels

    static final String[][] HOTELS = {{"Grand Residency", "4"}, {"Comfort Inn", "3"}, {"Budget Stay", "2"}};
    static final String[][] ROOMS = {{"Standard Room", "1.0"}, {"Deluxe Room", "1.5"}};

    static Object hotelSearch(StandInServer.Call call) {
        Store.User user = call.user();
        JsonObject request = call.json();
        String city = hotelCity(str(request, "CityId"));
        int nights = num(request, "NoOfNights"), stars = num(request, "starRating");
        if (city == null) {
            return content(1, "Addinfo", m("Error", error(2, "Please select a city")));
        }
        if (nights < 1) {
            return content(1, "Addinfo", m("Error", error(2, "Please enter the number of nights")));
        }
        String traceId = "HT" + user.id + (next++);
        stays.put(traceId, request);
        List<Object> results = new ArrayList<>();
        for (int i = 0; i < HOTELS.length; i++) {
            int rating = Integer.parseInt(HOTELS[i][1]);
            if (stars > 0 && rating != stars) {
                continue;
            }
            results.add(m("ResultIndex", String.valueOf(i + 1), "HotelCode", code(str(request, "CityId"), i), "HotelName", HOTELS[i][0] + " " + city,
                    "HotelAddress", (i + 1) * 12 + " MG Road, " + city, "HotelPicture", "http://media.example/hotels/" + (i + 1) + ".jpg",
                    "StarRating", rating, "Price", m("PublishedPrice", roomRate(rating, 1.0) * nights * rooms(request))));
        }
        if (results.isEmpty()) {
            return content(1, "Addinfo", m("Error", error(3, "No hotels found")));
        }
        return content(0, "Addinfo", m("Error", error(0, ""), "TraceId", traceId, "HotelResults", results));
    }

    static int rooms(JsonObject request) {
        return Math.max(1, num(request, "NoOfRooms"));
    }

    static String code(String cityId, int i) {
        return "H" + cityId + "-" + (i + 1);
    }

    static double roomRate(int stars, double factor) {
        return Math.round(stars * 1000 * factor);
    }

    /** The hotel a code names ("H<cityId>-<n>"), or an error. */
    static Object[] hotel(JsonObject request) {
        String code = str(request, "HotelCode");
        int dash = code.indexOf('-');
        String city = code.startsWith("H") && dash > 1 ? hotelCity(code.substring(1, dash)) : null;
        int i;
        try {
            i = Integer.parseInt(code.substring(dash + 1)) - 1;
        } catch (Exception e) {
            i = -1;
        }
        if (city == null || i < 0 || i >= HOTELS.length) {
            throw new StandInServer.Refused(200, content(1, "Addinfo", m("Error", error(4, "Hotel not found"))));
        }
        return new Object[]{HOTELS[i][0] + " " + city, Integer.parseInt(HOTELS[i][1]), (i + 1) * 12 + " MG Road, " + city};
    }

    static Object hotelInfo(JsonObject request) {
        Object[] h = hotel(request);
        return content(0, "Addinfo", m("Error", error(0, ""), "HotelDetails", m("HotelName", h[0], "Address", h[2], "StarRating", h[1],
                "Description", h[0] + " is a " + h[1] + " star hotel.", "Images", List.of(),
                "HotelFacilities", (int) h[1] >= 3 ? List.of("Free WiFi", "Restaurant", "Room service") : List.of("Free WiFi"))));
    }

    /** The stay of the search a request's trace id names, or an error. */
    static JsonObject stay(JsonObject request) {
        JsonObject stay = stays.get(str(request, "TraceId"));
        if (stay == null) {
            throw new StandInServer.Refused(200, content(1, "Addinfo", m("Error", error(6, "Your session has expired, please search again"))));
        }
        return stay;
    }

    /** A room type's price for the whole stay, per room. */
    static double stayPrice(Object[] hotel, String[] room, JsonObject stay) {
        return roomRate((int) hotel[1], Double.parseDouble(room[1])) * num(stay, "NoOfNights");
    }

    static Object roomInfo(JsonObject request) {
        Object[] h = hotel(request);
        JsonObject stay = stay(request);
        List<Object> rooms = new ArrayList<>();
        for (String[] room : ROOMS) {
            double rate = roomRate((int) h[1], Double.parseDouble(room[1])), price = stayPrice(h, room, stay);
            List<Object> days = new ArrayList<>();
            for (int d = 0; d < num(stay, "NoOfNights"); d++) {
                days.add(m("Amount", rate, "Date", java.time.LocalDate.parse(str(stay, "CheckInDate")).plusDays(d) + "T00:00:00"));
            }
            rooms.add(m("RoomTypeName", room[0], "Price", m("CurrencyCode", "INR", "RoomPrice", price, "Tax", 0, "ExtraGuestCharge", 0,
                    "ChildCharge", 0, "OtherCharges", 0, "Discount", 0, "PublishedPrice", price, "PublishedPriceRoundedOff", price,
                    "OfferedPrice", price, "OfferedPriceRoundedOff", price, "AgentCommission", 0, "AgentMarkUp", 0, "ServiceCharge", 0, "Tds", 0),
                    "DayRates", days, "Amenities", List.of("Breakfast")));
        }
        return content(0, "Addinfo", m("Error", error(0, ""), "HotelRoomsDetails", rooms));
    }

    /** Books the rooms of a search's stay: each room's guests as searched, its price one of the hotel's room prices for the stay. */
    static Object hotelBook(StandInServer.Call call) {
        Store.User user = call.user();
        JsonObject request = call.json();
        Object[] h = hotel(request);
        JsonObject stay = stay(request);
        JsonArray rooms = request.getAsJsonArray("HotelRoomsDetails"), guests = stay.getAsJsonArray("RoomGuests");
        if (!h[0].equals(str(request, "HotelName"))) {
            return content(1, "Addinfo", m("Error", error(4, "Hotel not found")));
        }
        double amount = 0;
        for (int i = 0; rooms != null && guests != null && rooms.size() == guests.size() && i < rooms.size(); i++) {
            JsonObject room = rooms.get(i).getAsJsonObject(), guest = guests.get(i).getAsJsonObject();
            JsonArray pax = room.getAsJsonArray("HotelPassenger");
            if (pax == null || pax.size() != num(guest, "NoOfAdults") + num(guest, "NoOfChild")) {
                return content(1, "Addinfo", m("Error", error(3, "Guest details do not match the search")));
            }
            double price = -1;
            for (String[] type : ROOMS) {
                if (num(room.getAsJsonObject("Price"), "PublishedPrice") == stayPrice(h, type, stay)) {
                    price = stayPrice(h, type, stay);
                }
            }
            if (price < 0) {
                return content(1, "Addinfo", m("Error", error(3, "Room price has changed, please search again")));
            }
            amount += price;
        }
        if (amount == 0) {
            return content(1, "Addinfo", m("Error", error(3, "Guest details do not match the search")));
        }
        JsonObject lead = rooms.get(0).getAsJsonObject().getAsJsonArray("HotelPassenger").get(0).getAsJsonObject();
        Booking b;
        try {
            b = book(user, "Hotel", (String) h[0], str(request, "TraceId"), str(lead, "FirstName") + " " + str(lead, "LastName"), amount);
        } catch (StandInServer.Refused refused) {
            return content(2, "Addinfo", m("Error", error(2, ((Map<?, ?>) refused.body).get("Message"))));
        }
        return content(0, "Addinfo", m("Error", error(0, ""), "HotelBookingStatus", "Confirmed", "InvoiceAmount", Store.money(amount), "BookingId", b.id));
    }

    // ---------------------------------------------------------------- data the app ships as assets

    static JsonElement asset(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets", name)), "UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("asset " + name, e);
        }
    }

    static JsonObject airport(String code) {
        for (JsonElement e : asset("aireportname.json").getAsJsonArray()) {
            if (str(e.getAsJsonObject(), "Aiport Code").equalsIgnoreCase(code) && !code.equalsIgnoreCase("Aiport Code")) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static Map<String, Object> airportJson(String code) {
        JsonObject a = airport(code);
        return m("AirportCode", code, "AirportName", str(a, "Airport Name"), "Terminal", "1", "CityCode", str(a, "City Code"),
                "CityName", str(a, "City Name"), "CountryCode", str(a, "Country Code"), "CountryName", str(a, "Country name"));
    }

    static String busCity(String id) {
        for (JsonElement e : asset("LiveBusCityList.json").getAsJsonObject().getAsJsonArray("BusCities")) {
            if (str(e.getAsJsonObject(), "CityId").equals(id) && !id.equals("CityId")) {
                return str(e.getAsJsonObject(), "CityName");
            }
        }
        return null;
    }

    static String hotelCity(String id) {
        for (JsonElement e : asset("HotelCity.json").getAsJsonObject().getAsJsonArray("Sheet1")) {
            if (str(e.getAsJsonObject(), "cityid").equals(id) && !id.equals("cityid")) {
                return str(e.getAsJsonObject(), "Destination");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> content(int code, String addinfo, Object body) {
        return m("Content", m("ResponseCode", code, addinfo, body));
    }

    static Map<String, Object> error(int code, Object message) {
        return m("ErrorCode", code, "ErrorMessage", message);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    static int num(JsonObject o, String name) {
        try {
            return (int) Math.round(Double.parseDouble(str(o, name)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
