/*
 * Reads and edits gift data on order-line XML: it picks an icon theme and a tooltip for a gifted
 * line, and keeps the line's GIFT instruction in step with a target model. The tooltip path goes
 * from the line to a pick-up mark-for address, to the line's own ship-to, or to the ship-to or
 * person info of an enclosing Order or WorkOrder. It then formats a name and phone into a
 * localized string. getGiftMessage, removeGiftMessage and setGiftMessage act on Instruction
 * children of type GIFT under the line's Instructions element. handleInstructions combines them to
 * apply one target message to every line in a list.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Utility class for gift options
 */
public class YCDGiftUtils {

	public static String addresInfotooltip;

	/**
	 * Returns "GiftWrap" when GiftFlag is Y in any case and GiftWrap is true, "GiftIcon" when only
	 * GiftFlag is Y, and the empty string, meaning no image, in every other case.
	 */
	public static String getGiftFlagIndicatorImage(Element orderLineElement) {
		String imageTheme = "";
		String isGiftItem = YRCXmlUtils.getAttribute(orderLineElement,
				"GiftFlag");
		if (isGiftItem.equalsIgnoreCase("Y")) {
			if (YRCXmlUtils.getBooleanAttribute(orderLineElement, "GiftWrap")) {
				imageTheme = "GiftWrap";
			} else {
				imageTheme = "GiftIcon";
			}
		}
		return imageTheme;
	}

	/**
	 * A tooltip is built only for a line whose GiftFlag reads as true; a non-gift line, or one
	 * where no address element can be found, gets the empty string.
	 */
	public static String getGiftIndicatorTooltip(Element orderLineElement) {
		boolean isGiftItem = YRCXmlUtils.getBooleanAttribute(orderLineElement,
				"GiftFlag");
		if (isGiftItem) {
			String deliveryMethod = YRCXmlUtils.getAttribute(orderLineElement,
					"DeliveryMethod");
			Element addressElement = null;
			// Pick-up lines, with DeliveryMethod PICK, take the recipient from PersonInfoMarkFor;
			// any other delivery method uses a ship-to address.
			if (YRCPlatformUI.equals(deliveryMethod, "PICK")) {
				addressElement = YRCXmlUtils.getChildElement(orderLineElement,
						"PersonInfoMarkFor");
			} else {
				addressElement = YRCXmlUtils.getChildElement(orderLineElement,
						"PersonInfoShipTo");
				// When the line has no ship-to of its own, the ancestor axis finds the enclosing
				// Order and uses its header ship-to; only if there is no Order ancestor does a
				// WorkOrder ancestor's PersonInfo serve instead.
				if (YRCPlatformUI.isVoid(addressElement)) {
					Element elemOrder = (Element) YRCXPathUtils.evaluate(
							orderLineElement, "ancestor::Order",
							XPathConstants.NODE);
					if (!YRCPlatformUI.isVoid(elemOrder)) {
						addressElement = YRCXmlUtils.getChildElement(elemOrder,
								"PersonInfoShipTo");
					} else {
						Element elemWorkOrder = (Element) YRCXPathUtils
								.evaluate(orderLineElement,
										"ancestor::WorkOrder",
										XPathConstants.NODE);
						if (!YRCPlatformUI.isVoid(elemWorkOrder)) {
							addressElement = YRCXmlUtils.getChildElement(
									elemWorkOrder, "PersonInfo");
						}
					}
				}
			}
			if (!YRCPlatformUI.isVoid(addressElement)) {
				return getGiftTooTipFromAddress(addressElement);
			}
		}
		return "";
	}

	/**
	 * A missing first or last name is replaced by a single space, so the resource string still
	 * receives a value for each name slot.
	 */
	public static String getGiftTooTipFromAddress(Element addressElement) {
		String sFirstName = YRCXmlUtils.getAttribute(addressElement,
				"FirstName");

		if (YRCPlatformUI.isVoid(sFirstName)) {
			sFirstName = " ";
		}
		String sLastName = YRCXmlUtils.getAttribute(addressElement, "LastName");

		if (YRCPlatformUI.isVoid(sLastName)) {
			sLastName = " ";
		}
		String sPhoneNumber = YRCXmlUtils.getAttribute(addressElement,
				"DayPhone");
		// The phone is formatted before the emptiness check, so the three-argument
		// Gift_Icon_Tooltip_PhoneNum string is used only when the formatted phone is non-empty;
		// otherwise Gift_Icon_Tooltip gets just the two name arguments.
		sPhoneNumber = YRCFormatUtils.getFormattedValue("@DayPhone",
				sPhoneNumber);
		if (!YRCPlatformUI.isVoid(sPhoneNumber)) {
			return YRCPlatformUI.getFormattedString("Gift_Icon_Tooltip_PhoneNum",
					new String[] { sFirstName, sLastName, sPhoneNumber });
		} else {
			return YRCPlatformUI.getFormattedString("Gift_Icon_Tooltip",
					new String[] { sFirstName, sLastName });
		}
	}

	/**
	 * @param orderLineElement
	 *            - OrderLineElement from which GiftOption Needs to be removed
	 */
	public static void removeGiftMessage(Element orderLineElement) {
		// Only the first GIFT instruction is touched. One that carries an InstructionDetailKey
		// stays in the element and is marked with Action REMOVE. One without a key is detached
		// from Instructions outright.
		Element instructions = YRCXmlUtils.getChildElement(orderLineElement,
				"Instructions");
		Iterator instructionItr = YRCXmlUtils.getChildren(instructions);
		for (; instructionItr.hasNext();) {
			Element instruction = (Element) instructionItr.next();
			String instructionType = YRCXmlUtils.getAttribute(instruction,
					"InstructionType");
			if (YRCPlatformUI.equals(instructionType, "GIFT")) {
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(instruction,
						"InstructionDetailKey"))) {
					YRCXmlUtils.setAttribute(instruction, "Action", "REMOVE");
				} else {
					instructions.removeChild(instruction);
				}
				break;
			}

		}
	}

	/**
	 * @param orderLineElement -
	 *            OrderLineElement 
	 */
	public static String getGiftMessage(Element orderLineElement) {
		// Yields the InstructionText of the first GIFT-type instruction, or the empty string when
		// the line has none.
		String giftMessage = "";
		Element instructions = YRCXmlUtils.getChildElement(orderLineElement,
				"Instructions");
		Iterator instructionItr = YRCXmlUtils.getChildren(instructions);
		for (; instructionItr.hasNext();) {
			Element instruction = (Element) instructionItr.next();
			String instructionType = YRCXmlUtils.getAttribute(instruction,
					"InstructionType");
			if (YRCPlatformUI.equals(instructionType, "GIFT")) {
				giftMessage = YRCXmlUtils.getAttribute(instruction,
						"InstructionText");
				break;
			}

		}
		return giftMessage;
	}
	
	/**
	 * @param orderLine -
	 *            OrderLineElement to which GiftOption Needs to be Added 
	 */
	public static void setGiftMessage(Element orderLine, String targetGiftMessage) {
		// Appends a new GIFT instruction without looking for an existing one. When the line has no
		// Instructions child, the container is built in its own document and imported under the
		// line afterwards; the flag keeps an existing container from being imported a second time.
		boolean orderLineHasInstructions = true;
		Element instructions = YRCXmlUtils.getChildElement(orderLine,
				"Instructions");
		if(YRCPlatformUI.isVoid(instructions)) {
			orderLineHasInstructions = false;
			instructions = YRCXmlUtils.createDocument("Instructions").getDocumentElement();
		}
		Element instruction = YRCXmlUtils.createChild(instructions, "Instruction");
		YRCXmlUtils.setAttribute(instruction,"InstructionType", "GIFT");
		YRCXmlUtils.setAttribute(instruction,"InstructionText", targetGiftMessage);
		if (!orderLineHasInstructions) {
			YRCXmlUtils.importElement(orderLine, instructions);
		}
	}

	public static void handleInstructions(NodeList orderLineList,
			Element targetModel) {
		String giftMessage = "";
		
		// The target text is taken from the model's Instructions/Instruction path and GiftFlag
		// decides whether each line keeps a message or loses it.
		String targetGiftMessage = YRCXmlUtils.getAttributeValue(targetModel,
				"/OrderLine/Instructions/Instruction/@InstructionText");
		boolean isGift = YRCXmlUtils.getBooleanAttribute(targetModel,
				"GiftFlag");
		Element instructions = YRCXmlUtils.getChildElement(targetModel,
				"Instructions");
		for(int i=0; i < orderLineList.getLength(); i++) {
			Element orderLine = (Element)orderLineList.item(i);
			giftMessage = getGiftMessage(orderLine);
			// For each line, a gift line that has both an old and a new message gets its GIFT
			// instruction's text replaced. One with an old message but an empty new one has it
			// removed. One with no old message gets a new instruction only when the new text is
			// non-empty. A non-gift line has any old message removed.
			if (isGift) {
				if (!YRCPlatformUI.isVoid(giftMessage)) {
					if (!YRCPlatformUI.isVoid(targetGiftMessage)) {
						Element instruction = (Element) YRCXPathUtils.evaluate(orderLine,"Instructions/Instruction" + "[./@InstructionType = '" + "GIFT" + "']", XPathConstants.NODE);
						YRCXmlUtils.setAttribute(instruction, "InstructionText", targetGiftMessage);
						// Setting Action to empty means an earlier REMOVE mark, as
						// removeGiftMessage sets, no longer applies to the updated instruction.
						YRCXmlUtils.setAttribute(instruction, "Action", "");
					} else {
						removeGiftMessage(orderLine);
					}
				} else {
					if (!YRCPlatformUI.isVoid(targetGiftMessage)) {
						setGiftMessage(orderLine, targetGiftMessage);
					}
				}
			} else {
				if (!YRCPlatformUI.isVoid(giftMessage)) {
					removeGiftMessage(orderLine);
				}
			}
		}
		// In order to remove change order instructions from the model 
		// it might have subelement of instruction with action attribute
		targetModel.removeChild(instructions);
	}
	
}
