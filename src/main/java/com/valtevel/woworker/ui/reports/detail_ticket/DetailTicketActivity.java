/*
 * Shows one ticket's detail as a list with a comment bar below it, and acts as the view half of a
 * presenter pair. onCreate builds a TicketDetailPresenter from the launching Intent. From then on
 * the presenter drives the screen through the DetailTicketViewContract callbacks: title, loading,
 * errors, documents and action forms. The activity in turn forwards menu taps, back presses and
 * activity results to the presenter. The presenter's getMode() decides which menu is inflated and
 * which items are shown, and refreshOptions makes the menu ask again. Documents opened here come
 * from a FileHelper whose private directory is deleted when the activity is destroyed.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.valtevel.woworker.AndroidApplication;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.customviews.CommentView;
import com.valtevel.woworker.listeners.ValidatorRegistry;
import com.valtevel.woworker.listeners.lifecycle.LifecycleDispatcher;
import com.valtevel.woworker.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.woworker.ui.reports.detail_ticket.qr_code_ticket.TicketCodeActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.media.FileHelper;

import protection.strings.runtime.StringDecryptor;

public class DetailTicketActivity extends BaseActivity implements DetailTicketViewContract
{

    /**
     * Both views are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView( R.id.recycler_view )
    RecyclerView recyclerView;
    @BindView( R.id.comment_text )
    CommentView commentView;

    /**
     * Created in onCreate. It supplies the private file Uris used by openDocument and the
     * directory that releaseHelper wipes.
     */
    private FileHelper fileHelper;
    /**
     * Holds the ticket data and its state. The menu, result, back and lifecycle callbacks below
     * all dereference it, so none of them may run before onCreate has assigned it.
     */
    private DetailTicketView presenter;

    /**
     * Deletes the whole private document directory, including files prepared for openDocument, so
     * those files do not outlive this screen.
     */
    private void releaseHelper() {
        fileHelper.deleteRecursive( fileHelper.getDocumentPrivateDir() );
    }

    /**
     * Builds a lower-case extension from a URL by trimming in steps. It first cuts the URL at the
     * first occurrence of one marker, then takes the text after the last separator, then drops
     * anything after two further markers. The null it can return goes straight into
     * getMimeTypeFromExtension in openDocument.
     */
    private String getFileExtension(String url) {

        if( url.contains( StringDecryptor.decrypt(-6526530664868636246L) ) )
            url = url.substring( 0, url.indexOf( StringDecryptor.decrypt(-6526530673458570838L) ) );

        // If the separator is not there at all, the URL has no extension, so null is returned
        // rather than the whole URL.
        if( url.lastIndexOf( StringDecryptor.decrypt(-6526530682048505430L) ) == -1 )
            return null;

        String ext = url.substring( url.lastIndexOf( StringDecryptor.decrypt(-6526530690638440022L) ) + 1 );

        // Each of these trims keeps only the text before the first match, which removes any tail
        // that follows the extension.
        if( ext.contains( StringDecryptor.decrypt(-6526530699228374614L) ) )
            ext = ext.substring( 0, ext.indexOf( StringDecryptor.decrypt(-6526530707818309206L) ) );

        if( ext.contains( StringDecryptor.decrypt(-6526530716408243798L) ) )
            ext = ext.substring( 0, ext.indexOf( StringDecryptor.decrypt(-6526530724998178390L) ) );
        // Lower-casing lets the MIME lookup match whatever case the URL used.
        return ext.toLowerCase();
    }

    /**
     * Saves a screenshot before launching TicketCodeActivity with the presenter's ticket as an
     * extra. It then swaps the default transition for the card fade animations.
     */
    private void openQrCode() {
        AppUtils.saveScreenshot( this, StringDecryptor.decrypt(-6526529814465111638L) );
        Intent intent = new Intent( this, TicketCodeActivity.class );
        intent.putExtra( StringDecryptor.decrypt(-6526529861709751894L), presenter.getTicketResult().getTicket() );
        startActivity( intent );
        overridePendingTransition( R.anim.fade_in_card, R.anim.fade_out_card );
    }

    /*MVP*/
    @Override
    public void showTicketNotFound()
    {
        // Only a ticket that had been loaded reports RESULT_OK to the caller. Otherwise the
        // activity finishes with whatever result it already had.
        if( presenter.isLoaded() )
        {
            setResult( RESULT_OK );
        }
        finish();
    }

    @Override
    public void refreshOptions()
    {
        // Causes onCreateOptionsMenu and onPrepareOptionsMenu to run again, so item visibility
        // follows the presenter's current state.
        invalidateOptionsMenu();
    }

    @Override
    public void openDocument( DocumentTicket document )
    {
        // Despite its name this variable holds a MIME type. It is null when no extension was found
        // or the extension is unknown, and that null type is then passed to setDataAndType.
        String extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension( getFileExtension( document.getUrl() ) );
        Uri path = fileHelper.getPrivateFileUri( document.getName() );
        try
        {
            Intent intent = new Intent( StringDecryptor.decrypt(-6526530501659878998L) );
            intent.setDataAndType( path, extension );
            // The new-task flag and the read grant let an outside app open the private file Uri.
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
            AndroidApplication.initCount = 1;
            startActivity( intent );
        }
        catch( ActivityNotFoundException e )
        {
            Toast.makeText( this, LanguageManager.getString( StringDecryptor.decrypt(-6526530617623995990L) ), Toast.LENGTH_LONG ).show();
        }
    }

    @Override
    public void openPublicDocument( DocumentTicket document )
    {
        try
        {
            // The document's URL is passed as-is. Any failure, such as a URL that will not parse
            // or an intent with no handler, is logged and shown as a message dialog.
            Intent i = new Intent( StringDecryptor.decrypt(-6526530295501448790L), Uri.parse( document.getUrl() ) );
            startActivity( i );
        }
        catch( Exception e )
        {
            e.printStackTrace();
            DialogHelper.showMessageDialog( this, LanguageManager.getString( StringDecryptor.decrypt(-6526530411465565782L) ), LanguageManager.getString( StringDecryptor.decrypt(-6526530437235369558L) ) );
        }
    }

    /**
     * Opens AddTicketActivity as request 433 with the ticket GUID, the pending action id and the
     * comment list. A null actionTicket, as sent from the attach menu item, leaves out the action
     * extra. onActivityResult reloads the ticket when this request comes back with result code
     * 147.
     */
    @Override
    public void showActionForm( ActionTicket actionTicket )
    {
        Intent intent = new Intent( this, AddTicketActivity.class );
        intent.putExtra( StringDecryptor.decrypt(-6526529891774522966L), presenter.getTicketResult().getTicket().getGuid() );
        intent.putExtra( StringDecryptor.decrypt(-6526529913249359446L), presenter.getPendingActionId() );
        intent.putExtra( StringDecryptor.decrypt(-6526529956199032406L), presenter.getCommentList() );
        if( actionTicket != null )
        {
            intent.putExtra( StringDecryptor.decrypt(-6526530059278247510L), actionTicket );
        }
        startActivityForResult( intent, 433 );
    }

    @Override
    public void showTitle( String title )
    {
        ActionBar actionBar = getSupportActionBar();
        // Without a support action bar none of the title, arrow or colour styling is applied.
        if( actionBar != null )
        {
            actionBar.setTitle( Html.fromHtml( StringDecryptor.decrypt(-6526529655551321686L) + title + StringDecryptor.decrypt(-6526529754335569494L) ) );
            Drawable upArrow = getResources().getDrawable( R.drawable.ic_action_back );
            upArrow.setColorFilter( Color.WHITE, PorterDuff.Mode.SRC_ATOP );
            actionBar.setHomeAsUpIndicator( upArrow );
            actionBar.setDefaultDisplayHomeAsUpEnabled( true );
            actionBar.setHomeButtonEnabled( true );
            actionBar.setDisplayHomeAsUpEnabled( true );
            // Masking with 0x00ffffff keeps the RGB bits and drops alpha, so a colour of
            // 0x80FF0000 becomes 0x00FF0000. The formatted string is then parsed back by
            // Color.parseColor.
            String hex = String.format( StringDecryptor.decrypt(-6526529788695307862L),
                ContextCompat.getColor( this, R.color.profile_incidences_1 ) & 0x00ffffff );
            actionBar.setBackgroundDrawable( new ColorDrawable( Color.parseColor( hex ) ) );
            // The status bar takes the same colour resource, read without the mask.
            setStatusBarColor( getResources().getColor( R.color.profile_incidences_1 ) );
        }
    }

    @Override
    public void setInteractionEnabled( boolean commentVisible )
    {
        // Showing the bar only changes its visibility. Hiding it also zeroes the list's padding,
        // and showing it again later does not restore that padding.
        if( commentVisible )
        {
            commentView.setVisibility( View.VISIBLE );
        }
        else
        {
            commentView.setVisibility( View.GONE );
            recyclerView.setPadding( 0, 0, 0, 0 );
        }
    }

    @Override
    public void clearComment() {
        commentView.clear();
        hideKeyboard();
    }

    @Override
    public void openConfidentialDocument( DocumentTicket document, boolean needsToDelete )
    {
        // The presenter is passed to the PIN dialog so it can receive the dialog's outcome.
        DialogHelper.showTicketPinDialog( this, document, needsToDelete, presenter );
    }
    /*END MVP*/

    @Override
    public void errorService( HappyException e )
    {
        handleException( e );
    }

    @Override
    public void finishLoading()
    {
        dismissProgress();
    }

    @Override
    public Context getContext()
    {
        // Returns the application context. Code that needs the activity itself should call
        // getActivity.
        return getApplicationContext();
    }

    @Override
    public void showLoading( String error )
    {
        setProgressMessage( error );
        showProgress();
    }

    @Override
    public void showDocumentDetail( final DocumentTicket document )
    {
        // Asks for confirmation first. Confirming opens the document as confidential with
        // needsToDelete set to true, and this code attaches no action to the other button.
        DialogHelper.showTwoButtonDialog( this,
            LanguageManager.getString( StringDecryptor.decrypt(-6526530115112822358L) ),
            LanguageManager.getString( StringDecryptor.decrypt(-6526530140882626134L) ),
            LanguageManager.getString( StringDecryptor.decrypt(-6526530239666873942L) ),
            LanguageManager.getString( StringDecryptor.decrypt(-6526530265436677718L) ),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick( DialogInterface dialog, int which )
                {
                    openConfidentialDocument( document, true );
                }
            }
        );
    }

    @Override
    public void showMessage( final String title, final String message )
    {
        //Only show the dialog while the activity is still alive
        if( !isFinishing() && !isDestroyed() )
        {
            DialogHelper.showMessageDialog( this, title, message );
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Request 433 with result 147 means the action form reports a change, so the ticket is
        // reloaded. Any other result goes to IntentIntegrator. A scan result with contents is
        // passed to verifySignature, a scan with null contents is ignored, and results that are
        // not scans fall through to the superclass.
        if( requestCode == 433 && resultCode == 147 )
        {
            presenter.loadTicketData();
        }
        else
        {
            IntentResult result = IntentIntegrator.parseActivityResult( requestCode, resultCode, data );
            if( result != null )
            {
                if( result.getContents() != null )
                {
                    presenter.verifySignature( result.getContents() );
                }
            }
            else
            {
                super.onActivityResult( requestCode, resultCode, data );
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // A ticket opened from a GUID also notifies LifecycleDispatcher before the screen closes.
        if( presenter.isFromGuid() )
        {
            LifecycleDispatcher.notifyCleared();
        }
        // Back always finishes through showTicketNotFound, which sets RESULT_OK only if the ticket
        // had been loaded.
        showTicketNotFound();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_detail_ticket );
        ButterKnife.bind( this );
        showTitle( StringDecryptor.decrypt(-6526529651256354390L) );

        fileHelper = new FileHelper( this );

        Intent intent = getIntent();
        // The presenter receives this view and the launching Intent. It must exist before the
        // comment view is wired to its listener below.
        presenter = new TicketDetailPresenter( this, intent );
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( getActivity() );
        recyclerView.setLayoutManager( linearLayoutManager );

        // Text typed in the comment bar goes to the presenter's comment listener.
        commentView.setICommentView( presenter.getCommentListener() );
        commentView.setMicMode( false );
        commentView.markSending();
        commentView.setReactionVisible( false );
        commentView.setColor( getResources().getColor( R.color.profile_incidences_1 ) );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        MenuInflater inflater = getMenuInflater();
        // Mode 1001 inflates menu_qrcode, whose items are qrcode, attach and send. Any other mode
        // inflates menu_profile, which holds options_icon.
        if( presenter.getMode() == 1001 )
        {
            inflater.inflate( R.menu.menu_qrcode, menu );
        }
        else
        {
            inflater.inflate( R.menu.menu_profile, menu );
        }
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Runs after super.onDestroy, so the private documents are removed on every destroy of
        // this activity.
        releaseHelper();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // Home returns true right away. The other item branches do not return, so those taps also
        // reach super.onOptionsItemSelected.
        if( item.getItemId() == android.R.id.home )
        {
            onBackPressed();
            return true;
        }
        if( item.getItemId() == R.id.qrcode )
        {
            openQrCode();
        }
        if( item.getItemId() == R.id.attach )
        {
            showActionForm( null );
        }
        if( item.getItemId() == R.id.send )
        {
            presenter.onCancelRequested();
        }
        if( item.getItemId() == R.id.options_icon )
        {
            // The options view is looked up by id so the presenter can use it as the anchor for
            // the actions menu.
            View menuItemView = findViewById( R.id.options_icon );
            presenter.showActionsMenu( menuItemView );
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    public boolean onPrepareOptionsMenu( Menu menu )
    {
        boolean res = super.onPrepareOptionsMenu( menu );
        // In mode 1001 each item is shown only when the presenter allows it, and its icon is
        // tinted white. These lookups expect menu_qrcode to be the inflated menu.
        if( presenter.getMode() == 1001 )
        {
            MenuItem qrMenuItem = menu.findItem( R.id.qrcode );
            MenuItem sendMenuItem = menu.findItem( R.id.send );
            MenuItem attachIcon = menu.findItem( R.id.attach );

            if( presenter.canShowQr() )
            {
                qrMenuItem.setVisible( true );
                qrMenuItem.getIcon().setColorFilter( Color.WHITE, PorterDuff.Mode.SRC_ATOP );
            }
            else
            {
                qrMenuItem.setVisible( false );
            }

            if( presenter.canSubmit() )
            {
                attachIcon.setVisible( true );
                attachIcon.getIcon().setColorFilter( Color.WHITE, PorterDuff.Mode.SRC_ATOP );
            }
            else
            {
                attachIcon.setVisible( false );
            }

            if( presenter.hasCancelAction() )
            {
                sendMenuItem.setVisible( true );
                sendMenuItem.getIcon().setColorFilter( Color.WHITE, PorterDuff.Mode.SRC_ATOP );
            }
            else
            {
                sendMenuItem.setVisible( false );
            }
        }
        else
        {
            MenuItem menuItem = menu.findItem( R.id.options_icon );
            if( presenter.hasActions() )
            {
                menuItem.setVisible( true );
                // mutate() gives this icon its own drawable state, so the white tint does not
                // spread to other users of the same drawable.
                menuItem.getIcon().mutate().setColorFilter( Color.WHITE, PorterDuff.Mode.SRC_ATOP );
            }
            else
            {
                menuItem.setVisible( false );
            }
        }
        return res;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Registers the listener only while the screen is started. onStop removes it again, which
        // matches only if getMessageListener returns the same object both times.
        ValidatorRegistry.addValidator( presenter.getMessageListener() );
    }

    @Override
    public void onStop()
    {
        super.onStop();
        ValidatorRegistry.removeValidator( presenter.getMessageListener() );
    }

    @Override
    public void setAdapter( TicketDetailAdapter adapter )
    {
        // The adapter is built and supplied by the presenter.
        recyclerView.setAdapter( adapter );
    }

    @Override
    public Activity getActivity()
    {
        // Returns the activity itself, unlike getContext, which returns the application context.
        return this;
    }
}
