package app.task;

/**
 * The campaign named by the cached config ("campaign").
 */
public final class CampaignStore {
    public static String campaign = "";

    public static void setCampaign(String value) {
        campaign = value;
    }
}
