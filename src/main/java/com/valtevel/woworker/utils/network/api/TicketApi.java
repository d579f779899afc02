package com.valtevel.woworker.utils.network.api;

import j.i0;
import j.k0;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TicketApi {
    @POST("/api/ticket/get_calendar")
    Call<String> getCalendar(@Body i0 jsonRequest);

    @POST("/api/ticket/managed_ticket_action")
    Call<String> managedTicketAction(@Body i0 jsonRequest);

    @POST("/api/ticket/get_user_tickets")
    Call<String> getUserTickets(@Body i0 jsonRequest);

    @POST("/api/ticket/get_managed_ticket")
    Call<String> getManagedTicket(@Body i0 jsonRequest);

    @POST("/api/ticket/get_ticket")
    Call<String> getTicket(@Body i0 jsonRequest);

    @POST("/api/ticket/ticket_action")
    Call<String> ticketAction(@Body i0 jsonRequest);

    @POST("/api/ticket/get_common_actions")
    Call<String> getCommonActions(@Body i0 jsonRequest);

    @POST("/api/ticket/get_comparative_groups")
    Call<String> getComparativeGroups(@Body i0 jsonRequest);

    @POST("/api/ticket/add_advanced_ticket")
    Call<String> addAdvancedTicket(@Body i0 jsonRequest);

    @POST("/api/ticket/get_comparative")
    Call<String> getComparative(@Body i0 jsonRequest);

    @POST("/api/ticket/get_managed_filters")
    Call<String> getManagedFilters(@Body i0 jsonRequest);

    @POST("/api/ticket/get_category_config")
    Call<String> getCategoryConfig(@Body i0 jsonRequest);

    @POST("/api/ticket/get_managed_tickets")
    Call<String> getManagedTickets(@Body i0 jsonRequest);

    @POST("/api/ticket/add_managed_message")
    Call<String> addManagedMessage(@Body i0 jsonRequest);

    @POST("/api/ticket/get_categories")
    Call<String> getCategories(@Body i0 jsonRequest);

    @POST("/api/ticket/get_document")
    Call<k0> getDocument(@Body i0 jsonRequest);

    @POST("/api/ticket/get_category_more_config")
    Call<String> getCategoryMoreConfig(@Body i0 jsonRequest);

    @POST("/api/ticket/get_managed_ticket_with_qr")
    Call<String> getManagedTicketWithQr(@Body i0 jsonRequest);

    @POST("/api/ticket/add_message")
    Call<String> addMessage(@Body i0 jsonRequest);

    @POST("/api/ticket/add_more_data_ticket")
    Call<String> addMoreDataTicket(@Body i0 jsonRequest);
}
