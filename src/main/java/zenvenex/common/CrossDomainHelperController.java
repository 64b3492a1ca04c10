/*
 * Echoes the json request parameter back unchanged with an application/json content type, under
 * /crossDomainHelper when the crossDomainJson parameter is present.
 */
package zenvenex.common;

import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import welvodor.base.controller.BaseController;

@Controller
@RequestMapping("/crossDomainHelper")
public class CrossDomainHelperController extends BaseController {
    @RequestMapping(params = "crossDomainJson", produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public String crossDomainJson(String json){
        return json;
    }

}
