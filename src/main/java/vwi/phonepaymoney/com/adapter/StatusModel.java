package vwi.phonepaymoney.com.adapter;

/**
 * Holds one slab assignment: its status text, the dealer id and the slab name.
 */
public class StatusModel {
    public String status, dealerid, slabname;

    /**
     * Values are stored as given. The fields are public, so the getters and direct access see the
     * same data.
     */
    public StatusModel(String status, String dealerid, String slabname) {
        this.status = status;
        this.dealerid = dealerid;
        this.slabname = slabname;
    }

    public String getStatus() {
        return status;
    }

    public String getDealerid() {
        return dealerid;
    }

    public String getSlabname() {
        return slabname;
    }
}
