package unnamed;

public class ToolIdSet extends IdSet { 
	
	/**
	 * Fixed id set with no device-dependent filtering.
	 */
	public ToolIdSet() {
		super();


		addId("akp");
		addId("agd");
		addId("aks");
		addId("ahi");
		addId("aej");
		addId("aje");
		addId("aev");
		addId("aeq");
		addId("agk");
		addId("aes");
		addId("amu");
		addId("aeh");
		addId("agt");
		addId("aed");
		addId("amo");
		addId("aet");
		addId("ajd");
	}
}
