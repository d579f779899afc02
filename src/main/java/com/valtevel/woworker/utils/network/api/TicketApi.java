/*
 * Retrofit declarations for the ticket endpoints: calendar, categories and their configuration,
 * user and managed tickets, actions, messages, comparatives, filters and documents. Every method
 * POSTs one caller-built RequestBody to a fixed path under /api/ticket/. It returns a Call that
 * sends nothing until it is executed or enqueued. All replies but one come back as String text for
 * the caller to parse; the exception is the document download.
 */
package com.valtevel.woworker.utils.network.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TicketApi {
    @POST("/api/ticket/get_calendar")
    Call<String> getCalendar(@Body RequestBody jsonRequest);

    @POST("/api/ticket/managed_ticket_action")
    Call<String> managedTicketAction(@Body RequestBody jsonRequest);

    @POST("/api/ticket/get_user_tickets")
    Call<String> getUserTickets(@Body RequestBody jsonRequest);

    @POST("/api/ticket/get_managed_ticket")
    Call<String> getManagedTicket(@Body RequestBody jsonRequest);

    @POST("/api/ticket/get_ticket")
    Call<String> getTicket(@Body RequestBody jsonRequest);

    @POST("/api/ticket/ticket_action")
    Call<String> ticketAction(@Body RequestBody jsonRequest);

    @POST("/api/ticket/get_common_actions")
    Call<String> getCommonActions(@Body RequestBody jsonRequest);

    @POST("/api/ticket/get_comparative_groups")
    Call<String> getComparativeGroups(@Body RequestBody jsonRequest);

    @POST("/api/ticket/add_advanced_ticket")
    Call<String> addAdvancedTicket(@Body RequestBody jsonRequest);

    @POST("/api/ticket/get_comparative")
    Call<String> getComparative(@Body RequestBody jsonRequest);

    @POST("/api/ticket/get_managed_filters")
    Call<String> getManagedFilters(@Body RequestBody jsonRequest);

    @POST("/api/ticket/get_category_config")
    Call<String> getCategoryConfig(@Body RequestBody jsonRequest);

    @POST("/api/ticket/get_managed_tickets")
    Call<String> getManagedTickets(@Body RequestBody jsonRequest);

    @POST("/api/ticket/add_managed_message")
    Call<String> addManagedMessage(@Body RequestBody jsonRequest);

    @POST("/api/ticket/get_categories")
    Call<String> getCategories(@Body RequestBody jsonRequest);

    /**
     * Typed as ResponseBody rather than String, so the payload reaches the caller as a raw stream
     * with no text conversion, which suits binary content. Whoever consumes it must close that
     * body.
     */
    @POST("/api/ticket/get_document")
    Call<ResponseBody> getDocument(@Body RequestBody jsonRequest);

    @POST("/api/ticket/get_category_more_config")
    Call<String> getCategoryMoreConfig(@Body RequestBody jsonRequest);

    @POST("/api/ticket/get_managed_ticket_with_qr")
    Call<String> getManagedTicketWithQr(@Body RequestBody jsonRequest);

    @POST("/api/ticket/add_message")
    Call<String> addMessage(@Body RequestBody jsonRequest);

    @POST("/api/ticket/add_more_data_ticket")
    Call<String> addMoreDataTicket(@Body RequestBody jsonRequest);
}
