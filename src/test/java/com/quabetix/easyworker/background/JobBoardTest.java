/*
 * Calls the job-board, collect, parameter, account, template, diamond and user models directly,
 * with no screen, against the backend replacement. Each request gets a java.lang.reflect.Proxy
 * delegate that records its callback arguments into the shared calls map, and await blocks until
 * the expected callback or onRequestFailed is recorded, then takes that entry out. Tests switch
 * between company and seeker with UserPrefs.clearUser followed by login, so each request runs as
 * the intended user. Many success callbacks carry no arguments, while a refusal through the same
 * callback puts its message at index 1.
 */
package com.quabetix.easyworker.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mykar.framework.model.core.ModelLoader;
import com.quabetix.easyworker.AppTest;
import com.quabetix.easyworker.model.CollectModel.CollectModel;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IAccountModelDelegate;
import com.quabetix.easyworker.model.CollectModel.ICollectModelDelegate;
import com.quabetix.easyworker.model.DiamondModel.DiamondModel;
import com.quabetix.easyworker.model.DiamondModel.IDiamondModelDelegate;
import com.quabetix.easyworker.model.ParameterModel.IParameterModelDelegate;
import com.quabetix.easyworker.model.ParameterModel.ParameterModel;
import com.quabetix.easyworker.model.PositionModel.IPositionModelDelegate;
import com.quabetix.easyworker.model.PositionModel.IPositionOperateDelegate;
import com.quabetix.easyworker.model.PositionModel.ISetStateDelegate;
import com.quabetix.easyworker.model.PositionModel.PositionModel;
import com.quabetix.easyworker.model.ResumeModel.IResumeListDelegate;
import com.quabetix.easyworker.model.ResumeModel.IResumeModelDelegate;
import com.quabetix.easyworker.model.ResumeModel.ResumeModel;
import com.quabetix.easyworker.model.TemplateModel.ITemplateInviteDelegate;
import com.quabetix.easyworker.model.TemplateModel.ITemplateModelDelegate;
import com.quabetix.easyworker.model.TemplateModel.TemplateModel;
import com.quabetix.easyworker.model.UserModel.IUnreadInfoJinzuan;
import com.quabetix.easyworker.model.UserModel.UserModel;
import com.quabetix.easyworker.protocol.COLLECT;
import com.quabetix.easyworker.protocol.INTERVIEW;
import com.quabetix.easyworker.protocol.MOBAN;
import com.quabetix.easyworker.protocol.PARAMETERS;
import com.quabetix.easyworker.protocol.PMSG;
import com.quabetix.easyworker.protocol.POSITION;
import com.quabetix.easyworker.protocol.RESUME;
import com.quabetix.easyworker.protocol.RESUME_STATE;
import com.quabetix.easyworker.protocol.TEMPLATE;
import com.quabetix.easyworker.server.User;
import com.quabetix.easyworker.util.UserPrefs;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;

/** The job-board, template and gold-diamond models no screen calls, against the backend replacement. */
public class JobBoardTest extends AppTest {

    /** The last arguments of each delegate method called, by method name. */
    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();

    /**
     * Builds a delegate for any callback interface: every call stores its arguments under the
     * method name, replacing earlier ones, and returns null. Object methods are answered without
     * recording: equals by identity, hashCode as 0, anything else as the string delegate.
     */
    @SuppressWarnings("unchecked")
    private <T> T delegate(Class<T> type) {
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "delegate";
            }
            // No-argument callbacks arrive with null args, stored as an empty array so callers can
            // check for length 0.
            calls.put(method.getName(), args == null ? new Object[0] : args);
            return null;
        });
    }

    /**
     * Waits for the named callback or onRequestFailed, whichever is recorded, and removes it, so a
     * later await on the same name needs a fresh call. A failed request ends the wait too, and its
     * arguments meet the caller's assertion in place of the expected ones.
     */
    private Object[] await(String method) {
        waitFor(() -> calls.containsKey(method) || calls.containsKey("onRequestFailed"));
        return calls.remove(calls.containsKey(method) ? method : "onRequestFailed");
    }

    /**
     * Releases a position for the given job id, with salary and education ids both 4, at fixed
     * coordinates, and returns the release callback's arguments: empty on success, a message at
     * index 1 when refused.
     */
    private Object[] release(int jobId) {
        POSITION position = new POSITION();
        position.setJob_id(jobId);
        position.setSalary_id(4);
        position.setEducation_id(4);
        new PositionModel().releasePosition(false, "", position.getReleaseParams(false), "120.155070,30.274085", "",
                delegate(IPositionOperateDelegate.class));
        return await("net4releasePositionSuccess");
    }

    @SuppressWarnings("unchecked")
    private ArrayList<POSITION> search(String text) {
        // Searches from a point near the release coordinates with the remaining filters empty or
        // zero, and returns the list passed as the success callback's first argument.
        new PositionModel().getPositionList(false, "", text, "", "", "", 30.27, 120.15, "", "", "", "", "", "", "", "", 0, 0, 0,
                delegate(IPositionModelDelegate.class));
        return (ArrayList<POSITION>) await("net4getPositionListSuccess")[0];
    }

    @Test
    public void releasedPositionIsFoundBySearch() {
        login("13713000301", User.COMPANY);
        // Job id 3 gives the 保洁员 position and 4 a 搬运 one, which is why each search below finds a
        // release.
        assertEquals(0, release(3).length);
        assertEquals(0, release(4).length);
        ArrayList<POSITION> found = search("保洁");
        assertEquals(1, found.size());
        assertEquals("保洁员", found.get(0).getJ_name());
        assertTrue(search("搬运").get(0).getP_id() > 0);
    }

    @Test
    public void releaseCheckBeforeCompanyInfoAsksForCertification() {
        login("13713000315", User.COMPANY);
        new PositionModel().getxianzhi(delegate(IPositionOperateDelegate.class));
        // A company without certification info gets 请完善企业认证 as the first callback argument.
        assertEquals("请完善企业认证", await("net4xianzhi")[0]);
    }

    @Test
    public void releasingPastThePositionLimitIsRefused() {
        User company = login("13713000302", User.COMPANY);
        for (int i = 0; i < 3; i++) {
            // Three releases of job 1 succeed; the fourth, though for another job, is refused with
            // a message naming the limit of 3.
            assertEquals(0, release(1).length);
        }
        Object[] refused = release(2);
        assertEquals("发布职位已达上限3个，请先下线其他职位", refused[1]);
        // Counting this company's Java positions shows the refused release was not stored.
        assertEquals(3, search("Java").stream().filter(p -> p.uid == company.uid).count());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void resumeCreatedThenSentReachesTheCompany() {
        login("13713000303", User.COMPANY);
        release(2);
        int positionId = search("产品经理").get(0).getP_id();
        // Switching user: the stored session is cleared before logging in as someone else.
        UserPrefs.clearUser();
        login("13713000304", User.PERSON);
        ResumeModel resumes = new ResumeModel();
        resumes.createResume(delegate(IResumeModelDelegate.class));
        RESUME resume = (RESUME) await("net4createResumeSuccess")[0];
        resumes.sendResume(positionId, resume.getR_id(), 0, delegate(IResumeModelDelegate.class));
        assertEquals(0, await("net4sendResumeSuccess").length);
        // Sending the same resume again is answered through the success callback with a message at
        // index 1, not through onRequestFailed.
        resumes.sendResume(positionId, resume.getR_id(), 0, delegate(IResumeModelDelegate.class));
        assertEquals("您已投递过该职位", await("net4sendResumeSuccess")[1]);

        UserPrefs.clearUser();
        login("13713000303", User.COMPANY);
        new PositionModel().getEmployResume(0, "" + positionId, delegate(IPositionModelDelegate.class));
        ArrayList<INTERVIEW> applications = (ArrayList<INTERVIEW>) await("net4getInterviewListSuccess")[0];
        assertEquals(1, applications.size());
        // The position's delivery count, held as a string, is 1 after the single accepted sending.
        assertEquals("1", search("产品经理").get(0).p_deliver_sum);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void invitationIsAcceptedBySeekerAndCountedForCompany() {
        login("13713000307", User.PERSON);
        new ResumeModel().createResume(delegate(IResumeModelDelegate.class));
        int resumeId = ((RESUME) await("net4createResumeSuccess")[0]).getR_id();
        UserPrefs.clearUser();
        login("13713000308", User.COMPANY);
        release(4);
        // Picks the position this company just released, matched by its uid, among the 搬运 search
        // results.
        int positionId = search("搬运").stream().filter(p -> p.uid == server.user("13713000308").uid).findFirst().get().getP_id();
        new ResumeModel().invitePosition(resumeId, positionId, delegate(IResumeModelDelegate.class));
        assertEquals(0, await("net4inviteSuccess").length);

        UserPrefs.clearUser();
        login("13713000307", User.PERSON);
        new ResumeModel().getP_MsgList(0, delegate(IResumeListDelegate.class));
        ArrayList<PMSG> invitations = (ArrayList<PMSG>) await("net4getMsgListSuccess")[0];
        assertEquals(1, invitations.size());
        assertEquals(positionId, invitations.get(0).getP_id());
        // Status 1 on the invitation message is the seeker's acceptance that the company's sums
        // below are expected to reflect.
        new PositionModel().setMyMsgStatus(invitations.get(0).getId(), 1, positionId, "", delegate(ISetStateDelegate.class));
        assertEquals(0, await("net4setStatusSuccess").length);

        UserPrefs.clearUser();
        login("13713000308", User.COMPANY);
        new PositionModel().getPositionInviteSum(delegate(IPositionModelDelegate.class));
        // List.of spreads the callback's argument array, so this compares the three callback
        // values in order: 0, 1 and 0.
        assertEquals(List.of(0, 1, 0), List.of(await("net4getPositionInviteSum")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void positionFavouriteIsListedThenRemoved() {
        login("13713000305", User.COMPANY);
        release(1);
        int positionId = search("Java").get(0).getP_id();
        UserPrefs.clearUser();
        login("13713000306", User.PERSON);
        CollectModel collects = new CollectModel();
        // operateCollect adds a favourite when given only a position id, and cancels one when
        // given only its cl_id, as the second call does.
        collects.operateCollect(0, 0, positionId, delegate(ICollectModelDelegate.class));
        assertEquals(0, await("net4addCollectSuccess").length);
        collects.getCollectList(delegate(ICollectModelDelegate.class));
        ArrayList<COLLECT> listed = (ArrayList<COLLECT>) await("net4getCollectListSuccess")[0];
        assertEquals(1, listed.size());
        assertEquals("Java开发", listed.get(0).position.getJ_name());
        collects.operateCollect(listed.get(0).cl_id, 0, 0, delegate(ICollectModelDelegate.class));
        assertEquals(0, await("net4cancelCollectSuccess").length);
        collects.getCollectList(delegate(ICollectModelDelegate.class));
        assertTrue(((ArrayList<COLLECT>) await("net4getCollectListSuccess")[0]).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void educationDictionaryStartsWithAny() {
        new ParameterModel().getEducation(delegate(IParameterModelDelegate.class));
        ArrayList<PARAMETERS> levels = (ArrayList<PARAMETERS>) await("net4getParametersSuccess")[0];
        // Five education levels, with 不限 first and 本科 at index 3; this dictionary needs no log-in.
        assertEquals(5, levels.size());
        assertEquals("不限", levels.get(0).getEduname());
        assertEquals("本科", levels.get(3).getEduname());
    }

    @Test
    public void mobileChangeNeedsTheCodeSentToTheNewNumber() {
        User user = login("13713000309", User.PERSON);
        AccountModel account = new AccountModel();
        account.getVerifyCode("13913000309", delegate(IAccountModelDelegate.class));
        assertEquals(0, await("net4AccountgetCodeSuccess").length);
        String code = server.lastCode("13913000309");
        // Prefixing x gives a code that cannot match, refused with a message at index 1.
        account.modifyMobile("13713000309", "13913000309", "x" + code, delegate(IAccountModelDelegate.class));
        assertEquals("验证码错误", await("net4modifyMobileSuccess")[1]);
        account.modifyMobile("13713000309", "13913000309", code, delegate(IAccountModelDelegate.class));
        assertEquals(0, await("net4modifyMobileSuccess").length);
        // The same User object is now found under the new mobile, so the change moved the account
        // rather than creating another.
        assertSame(user, server.user("13913000309"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void deletingTheLastTemplateLeavesAnEmptyList() {
        login("13713000310", User.COMPANY);
        TEMPLATE template = new TEMPLATE();
        template.setIt_title("面试通知");
        template.setIt_address("市民中心");
        // The template is saved, listed back, deleted, and the list read again must be empty.
        new TemplateModel().addTemplate(false, template.getParams(true), delegate(ITemplateModelDelegate.class));
        assertEquals(0, await("net4submitTemplateSuccess").length);
        new TemplateModel().getTemplateList(delegate(ITemplateModelDelegate.class));
        TEMPLATE saved = ((ArrayList<TEMPLATE>) await("net4getTemplateListSuccess")[0]).get(0);
        assertEquals("面试通知", saved.getIt_title());
        new TemplateModel().delTemplate(saved.getIt_id(), delegate(ITemplateModelDelegate.class));
        assertEquals(0, await("net4delTemplateSuccess").length);
        new TemplateModel().getTemplateList(delegate(ITemplateModelDelegate.class));
        assertTrue(((ArrayList<TEMPLATE>) await("net4getTemplateListSuccess")[0]).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void interviewSentToAnApplicantReachesTheSeeker() {
        login("13713000311", User.COMPANY);
        release(3);
        int positionId = search("保洁").get(0).getP_id();
        UserPrefs.clearUser();
        User seeker = login("13713000312", User.PERSON);
        new ResumeModel().createResume(delegate(IResumeModelDelegate.class));
        int resumeId = ((RESUME) await("net4createResumeSuccess")[0]).getR_id();
        new ResumeModel().sendResume(positionId, resumeId, 0, delegate(IResumeModelDelegate.class));
        assertEquals(0, await("net4sendResumeSuccess").length);

        UserPrefs.clearUser();
        login("13713000311", User.COMPANY);
        new PositionModel().getEmployResume(0, "" + positionId, delegate(IPositionModelDelegate.class));
        // The application row's id ties the interview invitation to this sending.
        INTERVIEW application = ((ArrayList<INTERVIEW>) await("net4getInterviewListSuccess")[0]).get(0);
        new TemplateModel().inviteInterview("王经理", "13713000311", "1700000000", "请带上简历", resumeId, "" + seeker.uid,
                "市民中心", application.getId(), delegate(ITemplateInviteDelegate.class));
        assertEquals(0, await("net4sendInviteSuccess").length);

        UserPrefs.clearUser();
        login("13713000312", User.PERSON);
        new ResumeModel().getResumeStateList(0, delegate(IResumeListDelegate.class));
        // The seeker's resume-state row carries the interview log id needed to load the
        // invitation's details.
        RESUME_STATE row = ((ArrayList<RESUME_STATE>) await("net4getResumeStateSuccess")[0]).get(0);
        new TemplateModel().getInterviewDetails(row.getInterview_log_id(), delegate(ITemplateInviteDelegate.class));
        MOBAN interview = (MOBAN) await("net4getInterviewDetails")[0];
        assertEquals("王经理", interview.getData().getIt_contacts());
        assertEquals("市民中心", interview.getData().getIt_address());
    }

    @Test
    public void goldDiamondsAreReportedNotGranted() {
        User company = login("13713000313", User.COMPANY);
        ModelLoader.getModel(UserModel.class).getCompanyJinzuan("" + company.uid, delegate(IUnreadInfoJinzuan.class));
        assertEquals("未开通金钻", await("net4getJinzuanSuccess")[1]);
        // Asking for the diamond status grants nothing; setting u_is_diamonds on the server record
        // by hand turns the answer into a success with no arguments.
        assertEquals(0, company.u_is_diamonds);
        company.u_is_diamonds = 1;
        ModelLoader.getModel(UserModel.class).getCompanyJinzuan("" + company.uid, delegate(IUnreadInfoJinzuan.class));
        assertEquals(0, await("net4getJinzuanSuccess").length);
    }

    @Test
    public void goldDiamondApplicationIsReadBack() {
        login("13713000314", User.PERSON);
        DiamondModel diamonds = new DiamondModel();
        diamonds.getDiamondInfo(delegate(IDiamondModelDelegate.class));
        assertEquals("暂无申请", await("net4getDiamondInfoSuccess")[1]);
        diamonds.applyDiamond(3, delegate(IDiamondModelDelegate.class));
        assertEquals(0, await("net4applyDiamondSuccess").length);
        diamonds.getDiamondInfo(delegate(IDiamondModelDelegate.class));
        // After applyDiamond(3) the info callback carries 1, 3 and an empty string, and the server
        // record's diamonds_check_status is 1.
        assertEquals(List.of(1, 3, ""), List.of(await("net4getDiamondInfoSuccess")));
        assertEquals(1, server.user("13713000314").diamonds_check_status);
    }
}
