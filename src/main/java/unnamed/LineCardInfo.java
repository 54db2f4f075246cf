package unnamed;

/**
 * Provides line card types
 *
 */
public interface LineCardInfo extends RoutingDataSource {

    /**
     * @return the type of line card
     */
    public String getCardType();

    /**
     * @return the card type for the given peer type
     */
    public String getCardTypeOf(String peerType);

}
