/*
 * Parses or builds in-app links and sends the user to the matching screen. The first constructor
 * strips the base URL from an incoming link, splits the rest into segments and matches them
 * against a table of segment names to type codes. From that it records a type, id, sub-id and
 * category id. The second constructor looks up an element name in a table of URL templates and
 * fills the template with an id. redirection then opens a push target, loads a public wall post
 * with this object as the PublicWallLoader callback, or opens the raw link externally or in a web
 * view.
 */
package com.valtevel.woworker.beans;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.fcm.push.PushHandler;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.external_content.ExternalContentWebviewActivity;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.PublicWallLoader;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.codec.decoder.StringDecryptor;

import java.util.HashMap;

public class UniversalLink implements PublicWallLoader.Callback
{
    /**
     * Segment names resolved through StringDecryptor at class initialisation; the public ones can
     * be read by other classes.
     */
    private static final String GROUP = StringDecryptor.decrypt( -6526391679726937686L );

    public static final String GROUP_2 = StringDecryptor.decrypt( -6526391705496741462L );

    private static final String CATEGORY = StringDecryptor.decrypt( -6526391731266545238L );

    private static final String CATEGORY_2 = StringDecryptor.decrypt( -6526391774216218198L );

    private static final String PROFILE = StringDecryptor.decrypt( -6526391812870923862L );

    public static final String PROFILE_2 = StringDecryptor.decrypt( -6526391842935694934L );

    public static final String POST = StringDecryptor.decrypt( -6526391877295433302L );

    private static final String PUBLIC = StringDecryptor.decrypt( -6526391898770269782L );

    private static final String SURVEY = StringDecryptor.decrypt( -6526391928835040854L );

    public static final String SURVEY_2 = StringDecryptor.decrypt( -6526391967489746518L );

    public static final String EVENT = StringDecryptor.decrypt( -6526391997554517590L );

    public static final String DOCUMENT = StringDecryptor.decrypt( -6526392023324321366L );

    private static final String INCIDENCES = StringDecryptor.decrypt( -6526392061979027030L );

    private static final String NEW_INCIDENCE = StringDecryptor.decrypt( -6526392109223667286L );

    private static final String AWARDS = StringDecryptor.decrypt( -6526392165058242134L );

    /**
     * Parsed result. type holds a code as text from the notification table, and id and subId hold
     * the segments after a matched segment. categoryid holds the segment after one of the two
     * category segments.
     */
    private String type;
    private String id;
    private String subId;
    private String categoryid;
    private String generatedUrl;
    /**
     * The base URL and the untouched incoming link. redirection uses them to choose between an
     * external intent and a web view when no type or id was found.
     */
    private final String mBaseUrl;
    private final String mUniversalUrl;

    /**
     * Removes every occurrence of the base URL, splits the rest and scans every segment, skipping
     * those not in the table. For segments a, b, c where a is a key other than the two category
     * keys, type becomes the code for a, id becomes b and subId becomes c. Later matches overwrite
     * earlier ones, and a matched last segment still sets type.
     */
    public UniversalLink( String baseUrl, String universalUrl )
    {
        this.id = StringDecryptor.decrypt( -6526390056229299798L );
        this.subId = StringDecryptor.decrypt( -6526390060524267094L );
        // "-1" marks a link without a category segment, and getCategoryid returns it unchanged.
        this.categoryid = String.valueOf( -1 );
        this.type = StringDecryptor.decrypt( -6526390064819234390L );
        this.generatedUrl = StringDecryptor.decrypt( -6526390069114201686L );
        this.mUniversalUrl = universalUrl;
        this.mBaseUrl = baseUrl;

        universalUrl = universalUrl.replace( baseUrl, StringDecryptor.decrypt( -6526390073409168982L ) );
        String[] splitted = universalUrl.split( StringDecryptor.decrypt( -6526390077704136278L ) );

        HashMap<String, String> elements = createMapByNotificationType();
        for( int i = 0; i < splitted.length; i++ )
        {
            String part = splitted[ i ];
            // The value is fetched before the containsKey check but is only used once the key is
            // known to exist.
            String foundType = elements.get( part );
            if( elements.containsKey( part ) )
            {
                this.type = foundType;
                if( splitted.length > i + 1 )
                {
                    // These two keys take a category id as their following segment instead of an
                    // item id, and they never set subId.
                    if( StringDecryptor.decrypt( -6526390086294070870L ).equals( part ) ||
                        StringDecryptor.decrypt( -6526390129243743830L ).equals( part ) )
                    { this.categoryid = splitted[ i + 1 ]; }
                    else
                    {
                        this.id = splitted[ i + 1 ];

                        // A second segment after the match becomes the sub-id, and only for keys
                        // that are not category keys.
                        if( splitted.length > i + 2 )
                        { this.subId = splitted[ i + 2 ]; }
                    }
                }
            }
        }
    }

    /**
     * The id parameter only fills the template; the id field keeps its default. An element missing
     * from the table leaves generatedUrl null and skips the replace.
     */
    public UniversalLink( String baseUrl, String element, String id )
    {
        this.id = StringDecryptor.decrypt( -6526390167898449494L );
        this.subId = StringDecryptor.decrypt( -6526390172193416790L );
        this.categoryid = String.valueOf( -1 );
        this.type = StringDecryptor.decrypt( -6526390176488384086L );
        this.generatedUrl = StringDecryptor.decrypt( -6526390180783351382L );
        this.mUniversalUrl = StringDecryptor.decrypt( -6526390185078318678L );
        this.mBaseUrl = baseUrl;

        HashMap<String, String> elements = createMapByUrlType( baseUrl );

        String url = elements.get( element );
        this.generatedUrl = url;

        if( this.generatedUrl != null )
        {
            // Replaces every occurrence of the placeholder token in the template with the given
            // id.
            this.generatedUrl = this.generatedUrl.replace( StringDecryptor.decrypt( -6526390189373285974L ), id );
        }
    }

    /**
     * Rebuilt on each construction and holds 15 entries. Several segment names share a code (four
     * map to 7, two to 3 and two to 2), so different spellings of a link route the same way, and
     * one entry maps to a non-numeric value. redirection handles codes 8 and 19 specially.
     */
    private HashMap<String, String> createMapByNotificationType()
    {
        HashMap<String, String> elements = new HashMap<>();

        elements.put( StringDecryptor.decrypt( -6526390206553155158L ),
                String.valueOf( 7 ) );
        elements.put( StringDecryptor.decrypt( -6526390232322958934L ),
                String.valueOf( 7 ) );
        elements.put( StringDecryptor.decrypt( -6526390258092762710L ),
                String.valueOf( 7 ) );
        elements.put( StringDecryptor.decrypt( -6526390301042435670L ),
                String.valueOf( 7 ) );
        elements.put( StringDecryptor.decrypt( -6526390339697141334L ),
                String.valueOf( 3 ) );
        elements.put( StringDecryptor.decrypt( -6526390369761912406L ),
                String.valueOf( 3 ) );
        elements.put( StringDecryptor.decrypt( -6526390404121650774L ),
                String.valueOf( 1 ) );
        elements.put( StringDecryptor.decrypt( -6526390425596487254L ),
                StringDecryptor.decrypt( -6526390455661258326L ) );
        elements.put( StringDecryptor.decrypt( -6526390459956225622L ),
                String.valueOf( 2 ) );
        elements.put( StringDecryptor.decrypt( -6526390498610931286L ),
                String.valueOf( 2 ) );
        elements.put( StringDecryptor.decrypt( -6526390528675702358L ),
                String.valueOf( 8 ) );
        elements.put( StringDecryptor.decrypt( -6526390554445506134L ),
                String.valueOf( 17 ) );
        elements.put( StringDecryptor.decrypt( -6526390593100211798L ),
                String.valueOf( 100 ) );
        elements.put( StringDecryptor.decrypt( -6526390640344852054L ),
                String.valueOf( 101 ) );
        elements.put( StringDecryptor.decrypt( -6526390696179426902L ),
                String.valueOf( 19 ) );

        return elements;
    }

    /**
     * Six templates, each made of the base URL followed by three constant pieces.
     */
    private HashMap<String, String> createMapByUrlType( String baseUrl )
    {
        HashMap<String, String> elements = new HashMap<>();

        elements.put( StringDecryptor.decrypt( -6526390726244197974L ), baseUrl + StringDecryptor.decrypt( -6526390752014001750L ) +
                StringDecryptor.decrypt( -6526390760603936342L ) + StringDecryptor.decrypt( -6526390786373740118L ) );

        elements.put( StringDecryptor.decrypt( -6526390807848576598L ), baseUrl + StringDecryptor.decrypt( -6526390829323413078L ) +
                StringDecryptor.decrypt( -6526390837913347670L ) + StringDecryptor.decrypt( -6526390859388184150L ) );

        elements.put( StringDecryptor.decrypt( -6526390880863020630L ), baseUrl + StringDecryptor.decrypt( -6526390906632824406L ) +
                StringDecryptor.decrypt( -6526390915222758998L ) + StringDecryptor.decrypt( -6526390940992562774L ) );

        elements.put( StringDecryptor.decrypt( -6526390962467399254L ), baseUrl + StringDecryptor.decrypt( -6526390996827137622L ) +
                StringDecryptor.decrypt( -6526391005417072214L ) + StringDecryptor.decrypt( -6526391039776810582L ) );

        elements.put( StringDecryptor.decrypt( -6526391061251647062L ), baseUrl + StringDecryptor.decrypt( -6526391091316418134L ) +
                StringDecryptor.decrypt( -6526391099906352726L ) + StringDecryptor.decrypt( -6526391129971123798L ) );

        elements.put( StringDecryptor.decrypt( -6526391151445960278L ), baseUrl + StringDecryptor.decrypt( -6526391190100665942L ) +
                StringDecryptor.decrypt( -6526391198690600534L ) + StringDecryptor.decrypt( -6526391237345306198L ) );

        return elements;
    }

    /**
     * Returns "-1" unless the parsed link had a category segment.
     */
    public String getCategoryid()
    {
        return categoryid;
    }

    /**
     * Null when the second constructor was given an element that is not in its table.
     */
    public String getGeneratedUrl()
    {
        return generatedUrl;
    }

    public String getId()
    {
        return id;
    }

    public String getType()
    {
        return type;
    }

    @Override
    public void failureCall( HappyException exception )
    {

    }

    /**
     * Opens the post detail screen with the loaded post text and the label that
     * WorkerUtils.getTypeLabel gives for false and 5. publicWallItemSuccess also reaches this
     * method.
     */
    public void processPublicWall( Activity activity, String plainText )
    {
        Intent intent = new Intent( activity, DetailPostActivity.class );
        intent.putExtra( StringDecryptor.decrypt( -6526391615302428246L ), plainText );
        intent.putExtra( StringDecryptor.decrypt( -6526391645367199318L ),
                WorkerUtils.getTypeLabel( false, 5 ) );

        activity.startActivity( intent );
    }

    @Override
    public void publicWallItemSuccess( String plainText, Activity activity )
    {
        processPublicWall( activity, plainText );
    }

    /**
     * Picks one of three routes. A non-empty type goes to PushHandler; otherwise a non-empty id
     * loads a public wall post; otherwise the raw link is opened. A link equal to the base URL
     * with neither type nor id opens nothing.
     */
    public void redirection( Activity activity, UserSession userSession )
    {
        if( !TextUtils.isEmpty( type ) )
        {
            PushHandler pushHandler = new PushHandler( userSession, activity, null, false );

            boolean isFromMenu = false;
            // Code 8 marks the target as opened from the menu, which is passed to openTarget as 1
            // instead of 0.
            if( String.valueOf( 8 ).equals( type ) )
            { isFromMenu = true; }

            // Code 19 needs convertibles enabled in the session config; otherwise a dialog is
            // shown and nothing opens, and activity must be a BaseActivity for the cast. When the
            // feature is enabled, subId is overwritten with id before opening.
            if( String.valueOf( 19 ).equals( type ) )
            {
                if( !userSession.getConfig().isConvertiblesEnabled() )
                {
                    DialogHelper.showMessageDialog( ( (BaseActivity) activity ),
                            LanguageManager.getString( StringDecryptor.decrypt( -6526391258820142678L ) ),
                            LanguageManager.getString( StringDecryptor.decrypt( -6526391284589946454L ) ) );
                    return;
                }
                else
                { subId = id; }
            }
            pushHandler.openTarget( id, categoryid, type, isFromMenu ? 1 : 0, subId );
        }
        else if( !TextUtils.isEmpty( id ) )
        { requestPublicDetailWall( activity, userSession.getSessionId() ); }
        else
        {
            // Links containing this marker go to the system as an intent with a fixed action and
            // the link as its data, so Android chooses the app that handles them.
            if( mUniversalUrl.contains( StringDecryptor.decrypt( -6526391374784259670L ) ) )
            {
                Intent intent = new Intent( StringDecryptor.decrypt( -6526391464978572886L ) );
                Uri data = Uri.parse( mUniversalUrl );
                intent.setData( data );
                activity.startActivity( intent );
            }
            else if( !mUniversalUrl.equals( mBaseUrl ) )
            {
                // Any other link that differs from the base URL opens inside the app's web view
                // activity.
                Intent intent = new Intent( activity, ExternalContentWebviewActivity.class );
                intent.putExtra( StringDecryptor.decrypt( -6526391580942689878L ), mUniversalUrl );
                activity.startActivity( intent );
            }
        }
    }

    /**
     * Builds the request body from the session id, the parsed id, the app version code and the
     * saved user id. It passes this object as the PublicWallLoader callback, and the success
     * callback opens the post.
     */
    public void requestPublicDetailWall( Activity activity, String sessionId )
    {
        String body = RequestBodyBuilder.buildThreeFieldBody3( sessionId, id,
                AppUtils.getVersionCode( activity ), AppUtils.getSavedUserId( activity ) );
        PublicWallLoader.load( body, activity, this );
    }
}
