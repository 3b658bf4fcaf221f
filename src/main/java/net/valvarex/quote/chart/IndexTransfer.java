/*
 * Bundles an IndexResult with timestamps, the main-chart skill and two flags, for passing a parsed
 * indicator along; create builds a one-line result around a fresh IndexCellBean.
 */
package net.valvarex.quote.chart;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.listener.TCallback;

/**
 * 包含解析后的指标结果及相关数据
 *
 */

public class IndexTransfer {

	
	public boolean isRemove = false;
	
	public boolean isOnlyUpdateSkill = false;

	public IndexResult indexResult;

	public List<Long> timeMills;

	public String skillOfMain;

	public IndexTransfer(String skillOfMain) {
		this.skillOfMain = skillOfMain;
	}
	public IndexTransfer() {
		this(null);
	}
	public static IndexTransfer create(String skill, int type, int size, int position, double value, TCallback<IndexCellBean> call) {
		IndexTransfer transfer = new IndexTransfer();
		transfer.indexResult = new IndexResult();
		transfer.indexResult.results = new double[1][1];
		transfer.indexResult.lines = new ArrayList<>(1);
		transfer.indexResult.setSkillType(skill);
		final  IndexCellBean bean = IndexCellBean.create("",size,type,position,value);
		bean.skill = skill;
		if(call != null){
			// The callback runs before the bean is added, so it can adjust the bean's fields
			// first.
			call.nextStep(bean,0,"");
		}
		transfer.indexResult.lines.add(bean);
		// results[0] becomes the bean's own values1 array, so a later write through either one is
		// seen by both.
		transfer.indexResult.results[0] = bean.values1;
		return transfer;
	}

}
