/*
 * Wraps a list of TurnTicketDetail entries. The getter returns the stored list itself, which is
 * null until the setter runs, so edits made through it change this model.
 */
package com.obladex.model;

import java.util.List;

public class TurnTicketDetailModel extends BaseModel{
        private List<TurnTicketDetail> transfer_tickets;

		public List<TurnTicketDetail> getTransfer_tickets() {
			return transfer_tickets;
		}

		public void setTransfer_tickets(List<TurnTicketDetail> transfer_tickets) {
			this.transfer_tickets = transfer_tickets;
		}
        
}
